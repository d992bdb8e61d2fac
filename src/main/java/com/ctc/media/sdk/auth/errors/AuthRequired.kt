/*
 * Singleton Throwable: every throw reuses one instance, whose stack trace records first
 * initialization.
 */
package com.ctc.media.sdk.auth.errors

object AuthRequired : Throwable("Auth required")
