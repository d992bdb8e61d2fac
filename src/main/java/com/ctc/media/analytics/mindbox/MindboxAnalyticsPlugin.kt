/*
 * Forwards selected analytics events to Mindbox as customer or content operations. execute chooses
 * the operation from the event's type or name. Each sender builds a body from the user id in the
 * current SDK session and passes it to Mindbox.executeAsyncOperation under a system name from
 * MindboxConfig. The session is read again on every call, so a login or logout between events
 * changes the id that is sent. With no session the id is null, and authorization is skipped
 * entirely.
 */
package com.ctc.media.analytics.mindbox

import android.content.Context

import cloud.mindbox.mobile_sdk.Mindbox

import com.ctc.media.analytics.AnalyticEvent
import com.ctc.media.analytics.AnalyticService
import com.ctc.media.analytics.AnalyticServicePlugins
import com.ctc.media.analytics.events.mindbox.MindboxContentShareEvent
import com.ctc.media.analytics.events.mindbox.MindboxOpenAppEvent
import com.ctc.media.analytics.events.registration.RegistrationAnalyticsEvents
import com.ctc.media.sdk.StoriesSdk
import com.ctc.media.sdk.session.SdkSession
import com.ctc.media.sdk.session.SdkSessionType
import com.ctc.media.sdk.utils.crypto.JwtTokenDecoder

class MindboxAnalyticsPlugin(
    private val context: Context,
    private val sdk: StoriesSdk
) : AnalyticServicePlugins {

    /**
     * Branches are tried in order, so an event of one of the listed types never reaches the "view"
     * check, even if it carries a track_id.
     */
    override fun execute(event: AnalyticEvent, service: AnalyticService) {
        when (event) {
            is RegistrationAnalyticsEvents.Authorization -> {
                // Only a value equal to SUCCESS_EVENT_VALUE triggers authorization; any other
                // value sends nothing.
                if (event.eventValue == MindboxConfig.SUCCESS_EVENT_VALUE) {
                    sendAuthorization()
                }
            }

            is RegistrationAnalyticsEvents.NewAccount -> {
                if (event.eventValue == MindboxConfig.SUCCESS_EVENT_VALUE) {
                    sendAuthorization()
                }
            }

            // Without "is", this branch tests the event for equality with the MindboxOpenAppEvent
            // value itself.
            MindboxOpenAppEvent -> {
                sendOpenApp()
            }

            is MindboxContentShareEvent -> {
                sendContentShare(event.contentId)
            }

            else -> {
                if (event.eventName == "view") {
                    // The parameter is converted to a string and dropped when blank, so a missing,
                    // empty or whitespace-only track_id sends no content view.
                    val trackId = event.params["track_id"]?.toString()?.takeIf { it.isNotBlank() }
                    if (trackId != null) {
                        sendContentView(trackId)
                    }
                }
            }
        }
    }

    private fun sendOpenApp() {
        val operationBody = buildMindboxCustomerBody(
            storiesId = getStoriesUserId(sdk.session)
        )
        Mindbox.executeAsyncOperation(
            context = context,
            operationSystemName = MindboxConfig.OPERATION_OPEN_APP,
            operationBody = operationBody
        )
    }

    private fun sendAuthorization() {
        // Returns without sending when there is no session, whereas the other senders still send
        // with a null id.
        val session = sdk.session ?: return
        // Only StoriesUser and SocialNetworkUser sessions supply an email; every other session
        // type sends a null email.
        val email = when (val type = session.sessionType) {
            is SdkSessionType.StoriesUser -> type.email
            is SdkSessionType.SocialNetworkUser -> type.email
            else -> null
        }
        val operationBody = buildMindboxCustomerBody(
            storiesId = getStoriesUserId(session),
            email = email
        )
        Mindbox.executeAsyncOperation(
            context = context,
            operationSystemName = MindboxConfig.OPERATION_AUTHORIZATION,
            operationBody = operationBody
        )
    }

    private fun sendContentView(contentId: String) {
        val operationBody = buildMindboxContentBody(
            storiesId = getStoriesUserId(sdk.session),
            contentId = contentId
        )
        Mindbox.executeAsyncOperation(
            context = context,
            operationSystemName = MindboxConfig.OPERATION_CONTENT_VIEW,
            operationBody = operationBody
        )
    }

    private fun sendContentShare(contentId: String) {
        val operationBody = buildMindboxContentBody(
            storiesId = getStoriesUserId(sdk.session),
            contentId = contentId
        )
        Mindbox.executeAsyncOperation(
            context = context,
            operationSystemName = MindboxConfig.OPERATION_CONTENT_SHARE,
            operationBody = operationBody
        )
    }

    private fun getStoriesUserId(session: SdkSession?): String? {
        if (session == null) return null
        // The user id comes from the session's access token, decoded by JwtTokenDecoder.
        val tokenData = JwtTokenDecoder.decode(session.accessToken)
        return tokenData.userId
    }
}
