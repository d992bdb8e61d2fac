/*
 * Stand-in for Mindbox's Firebase push provider (see cloud.mindbox.mobile_sdk.Mindbox): a push is
 * Mindbox's when its data carries Mindbox's message key.
 */
package cloud.mindbox.mindbox_firebase

import cloud.mindbox.mobile_sdk.MindboxPushService
import com.google.firebase.messaging.RemoteMessage

object MindboxFirebase : MindboxPushService {
    fun isMindboxPush(remoteMessage: RemoteMessage): Boolean = remoteMessage.data.containsKey("uniqueKey")
}
