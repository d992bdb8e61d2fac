/*
 * Ties a dialog's or bottom sheet's dismissal to its bone: unless the activity is being recreated,
 * closing the dialog dismisses the bone from the tree.
 */
package pro.sollarex.bones.ui.helpers

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import pro.sollarex.bones.Bone
import pro.sollarex.bones.extensions.dismiss
import pro.sollarex.bones.ui.FragmentSibling

/** A dialog that shows a bone: closing the dialog takes the bone out of the tree. */
abstract class BoneDialogFragment<T : Bone> : DialogFragment() {
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // During a configuration change the dialog is recreated and its bone must stay. A null
        // activity counts as not changing.
        if (activity?.isChangingConfigurations != true) shownBone()?.dismiss()
    }
}

/** A bottom sheet that shows a bone: closing the sheet takes the bone out of the tree. */
abstract class BoneBottomSheetDialogFragment<T : Bone> : BottomSheetDialogFragment() {
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (activity?.isChangingConfigurations != true) shownBone()?.dismiss()
    }
}

/**
 * Null when the fragment is not a FragmentSibling or its bone is not set yet.
 */
private fun DialogFragment.shownBone(): Bone? = runCatching { (this as? FragmentSibling<*>)?.bone }.getOrNull()

/** Marks an activity that clears the fragments of a tree lost with its process. */
interface ActivityAppRestartCleaner
