/*
 * Base fragment for a bone-backed screen that combines a Fragment with bone persistence; both
 * lifecycle hooks run the persister's default first, then the Fragment's.
 */
package com.ctc.media.stories_android.core.navigation.bones

import android.os.Bundle
import androidx.fragment.app.Fragment
import pro.sollarex.bones.Bone
import pro.sollarex.bones.persistance.BonePersisterInterface
import pro.sollarex.bones.ui.FragmentSibling

open class BaseFragment<T : Bone> : Fragment(), FragmentSibling<T>, BonePersisterInterface<T> {

    /**
     * Must be assigned before it is first read; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var bone: T

    override fun onSaveInstanceState(outState: Bundle) {
        super<BonePersisterInterface>.onSaveInstanceState(outState)
        super<Fragment>.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BonePersisterInterface>.onCreate(savedInstanceState)
        super<Fragment>.onCreate(savedInstanceState)
    }
}
