/*
 * Singleton error for a token absent from TokenStorage; callers can match it by identity.
 */
package com.ctc.media.sdk.auth.errors

object TokenNotFound : Throwable("Token not found in a TokenStorage")
