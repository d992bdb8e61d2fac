/*
 * Validation regexes for email and for 8-to-64-character passwords containing a letter and a
 * digit.
 */
package com.ctc.media.stories_android.utils

const val PASSWORD_VALIDATION_REGEXP = "^(?=.*[a-zA-Z])(?=.*\\d)[A-Za-z\\d!-\\/:-@\\[-`{-~]{8,64}\$"

const val EMAIL_VALIDATION_REGEXT = "^[\\S]+@([\\w-]+\\.)+[\\w-]{2,50}\$"
