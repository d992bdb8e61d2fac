package ru.lorveren.models

import com.google.gson.annotations.SerializedName

data class HssAdModel(
    @SerializedName("adfox_params")
    var adFoxParams: AdfoxParams?,
    var midrolls: Midrolls?,
    var advertisement: Advertisement?,
    var points: String?,
    @SerializedName("adv_points")
    var advPoints: List<AdvPoint>?
) {
    fun toDomainModel(): DomainAdModel {
        // The pre-roll wins, and the bumper ad is used only when the pre-roll is null.
        val basicRollDescription = createBasicRollDescription(advertisement?.preRoll ?: advertisement?.bumperAd)

        // A missing max_midrolls means no limit, and the same limit is passed for sponsor rolls.
        val rolms = createPointedRollDescription(advertisement?.midRoll, RollType.midroll, midrolls?.maxMidrolls ?: Int.MAX_VALUE)

        val prePauseRoll = createBasicRollDescription(advertisement?.prePauseRoll)

        val pauseBannerRoll = createBasicRollDescription(advertisement?.pauseBannerRoll)

        val pauseRoll = createBasicRollDescription(advertisement?.pauseRoll)

        val postRoll = createBasicRollDescription(advertisement?.postRoll)

        val sponsorRoll = createPointedRollDescription(advertisement?.sponsorRoll, RollType.sponsorroll, midrolls?.maxMidrolls ?: Int.MAX_VALUE)

        return DomainAdModel(basicRollDescription, rolms, prePauseRoll, pauseBannerRoll, pauseRoll, postRoll, sponsorRoll)
    }

    private fun createBasicRollDescription(roll: Roll?): BasicRollDescription {
        val urls = roll?.urls ?: emptyList()
        val promo = roll?.promo
        val basicRoll = BasicRoll(urls, promo)
        return BasicRollDescription(basicRoll)
    }

    private fun createPointedRollDescription(roll: Roll?, rollType: RollType, limit: Int): PointedRollDescription {
        val urls = roll?.urls ?: emptyList()
        val promo = roll?.promo

        // Null advPoints gives an empty list, and a point without placeholders gets an empty map.
        val pointedRolls = advPoints?.filter {
            it.type == rollType
        }?.map {
            PointedRoll(urls, promo, it.point, it.placeholders?.map ?: emptyMap())
        }
        return PointedRollDescription(pointedRolls ?: emptyList(), limit)
    }
}
