/*
 * Hosting fragment for FingerNavigationBone that hands navigation to a FingerNavigator, which
 * places children in finger_container. The navigator gets the child fragment manager only while
 * this fragment is attached, and the persister hooks run before the Fragment's.
 */
package com.ctc.media.stories_android.core.navigation.bones

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ctc.media.stories_android.R
import pro.sollarex.bones.persistance.BonePersisterInterface
import pro.sollarex.bones.ui.FingerNavigatorInterface
import pro.sollarex.bones.ui.delegates.FingerNavigator

class FingerNavigationFragment : Fragment(),
    FingerNavigatorInterface<FingerNavigationBone> by FingerNavigator<FingerNavigationBone>(R.id.finger_container),
    BonePersisterInterface<FingerNavigationBone> {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = R.layout.fragment_finger
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layout, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The lambda reads childFragmentManager on each call. onDetach clears it so the navigator
        // holds no reference to this fragment while detached.
        managerProvider = {childFragmentManager}
    }

    override fun onDetach() {
        super.onDetach()
        managerProvider = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super<BonePersisterInterface>.onSaveInstanceState(outState)
        super<Fragment>.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BonePersisterInterface>.onCreate(savedInstanceState)
        super<Fragment>.onCreate(savedInstanceState)
    }
}
