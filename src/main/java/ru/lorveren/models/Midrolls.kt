/*
 * Gson model of midroll settings, with JSON keys mapped through SerializedName, where HssAdModel
 * reads maxMidrolls and treats null as no limit.
 */
package ru.lorveren.models

import com.google.gson.annotations.SerializedName

data class Midrolls(
    @SerializedName("start_time")
    var startTime: Double? = 0.0,
    @SerializedName("max_midrolls")
    var maxMidrolls: Int? = null,
    @SerializedName("freq_time")
    var freqTime: Double? = 0.0,
    @SerializedName("freq_points")
    var freqPoints: Double? = 0.0,
    @SerializedName("skip_adv")
    var skipAdv: Double? = 0.0,
    var points: List<Double>? = null
)
