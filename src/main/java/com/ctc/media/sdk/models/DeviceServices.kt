/*
 * Advertising-ID providers; serviceName differs from the constant name except for Undefine.
 */
package com.ctc.media.sdk.models

enum class DeviceServices(val serviceName: String) {
    Undefine("Undefine"),
    Google("google_aid"),
    Huawei("huawei_oaid")
}
