/*
 * Maps a JWT's subject and claims into DecodedToken.
 */
package com.ctc.media.sdk.utils.crypto

import com.auth0.android.jwt.JWT
import com.ctc.media.sdk.auth.models.DecodedToken

object JwtTokenDecoder {

    fun decode(token: String): DecodedToken {
        val jwt = JWT(token)
        // A missing isg claim counts as a guest, and expiry and issue times become epoch seconds,
        // or null when absent.
        return DecodedToken(
            userId = jwt.subject,
            userUid = jwt.getClaim("uid").asString(),
            isGuest = jwt.getClaim("isg").asBoolean() ?: true,
            tokenExpire = jwt.expiresAt?.time?.div(1000),
            tokenCreated = jwt.issuedAt?.time?.div(1000),
        )
    }
}
