/*
 * Declares a class built from an IAuthService; it keeps no property and has no body.
 */
package com.ctc.media.sdk.user

import com.ctc.media.sdk.auth.IAuthService

class UserService(authService: IAuthService)
