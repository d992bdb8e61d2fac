/*
 * Holds an invite code, supplies InviteFriendCodeFragment as its screen, and shares the code as
 * text. shareCode builds a link from the code, formats it into a localized message, and opens a
 * system share chooser from the activity of the closest MainBone.
 */
package com.ctc.media.stories_android.features.rewards.invitefriend

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.ctc.media.domain.LinkFactory
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.screens.main.MainBone
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import pro.sollarex.bones.Bone
import pro.sollarex.bones.Phalanx

class InviteFriendDialogCodeBone(override val di: DI, val inviteCode: String) : Phalanx(), DIAware {

    /**
     * Each call of seed builds a new fragment that shows this bone.
     */
    override val seed = { InviteFriendCodeFragment() }

    /**
     * The tag picks the named LinkFactory binding from the DI container.
     */
    private val linkFactory: LinkFactory by instance(tag = "InviteFriendLinkFactory")

    // Activity of the nearest MainBone found in this bone or its parents
    val context: AppCompatActivity? by lazy {
        (arrayOf<Bone>(this) + parents).firstNotNullOfOrNull { it as? MainBone }?.getActivity()
    }

    fun shareCode() {
        // appendEncodedPath adds the code to the link as already-encoded text, so the code is not
        // escaped further.
        val companyLink = linkFactory.createLink {
            appendEncodedPath(inviteCode)
        }

        // If no MainBone is found, context is null, so no message is built and nothing is shared.
        context?.run {
            getString(R.string.share_invite_code_title, companyLink)
        }?.let { message ->
            context?.run {
                Intent()
                    .apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, message)
                        type = "text/plain"
                    }
                    .let {
                        // A null title gives the chooser no custom heading.
                        Intent.createChooser(it, null)
                    }
                    .let(::startActivity)
            }
        }
    }

}
