/*
 * Declares two version constants, v1 and v2.
 */
package com.ctc.media.sdk.network

public enum class Version {
    v1, v2
}
