/*
 * A class rather than an object, so each instance carries the offending userId in its message.
 */
package com.ctc.media.sdk.auth.errors

class UserNotFoundOrAlreadyExistException(private val userId: String) :
    Throwable("User with id: $userId not found or already exist")
