/*
 * Abstract bottom sheet base that holds a bone. On save and on create it runs the persister hooks
 * before the parent's, then applies the theme chosen by the subclass.
 */
package com.ctc.media.stories_android.core.navigation.bones

import android.os.Bundle
import pro.sollarex.bones.Bone
import pro.sollarex.bones.persistance.BonePersisterInterface
import pro.sollarex.bones.ui.FragmentSibling
import pro.sollarex.bones.ui.helpers.BoneBottomSheetDialogFragment

abstract class BasedBottomSheetDialogFragment<T : Bone> : BoneBottomSheetDialogFragment<T>(),
    FragmentSibling<T>, BonePersisterInterface<T> {

    override lateinit var bone: T

    /**
     * Null keeps the dialog's default style; any other value is applied with STYLE_NORMAL at the
     * end of onCreate.
     */
    abstract fun getStyleId(): Int?

    override fun onSaveInstanceState(outState: Bundle) {
        super<BonePersisterInterface>.onSaveInstanceState(outState)
        super<BoneBottomSheetDialogFragment>.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BonePersisterInterface>.onCreate(savedInstanceState)
        super<BoneBottomSheetDialogFragment>.onCreate(savedInstanceState)
        getStyleId()?.let{ setStyle(STYLE_NORMAL, it)}
    }
}
