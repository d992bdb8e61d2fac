/*
 * Singleton error for a wrong password; its single instance is shared by every throw.
 */
package com.ctc.media.sdk.auth.errors

object IncorrectPasswordException : Throwable("Incorrect password")
