/*
 * Root hosting fragment that hands navigation to a FingerNavigator, which places children in
 * baseFingerContainer through the child fragment manager. While attached it supplies that manager
 * and clears enter and exit transitions in the navigator's transaction setup. Each resume triggers
 * a refresh, and the persister hooks run before the Fragment's.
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

class RootNavigationFingerFragment : Fragment(), BonePersisterInterface<RootNavigationFinger>,
    FingerNavigatorInterface<RootNavigationFinger> by FingerNavigator<RootNavigationFinger>(R.id.baseFingerContainer) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_root_finger, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onDetach resets this to null, but it leaves transactionSetup in place.
        managerProvider = {childFragmentManager}
        transactionSetup = {
            it.enterTransition = null
            it.exitTransition = null
        }
    }

    override fun onDetach() {
        super.onDetach()
        managerProvider = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the navigator refreshes each time this
        // screen comes back to the foreground.
        onRefresh()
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
