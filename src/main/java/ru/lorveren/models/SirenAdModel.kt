package ru.lorveren.models

import ru.lorveren.ctc_android_adsdk.replace

data class SirenAdModel(
    val data: SirenData
) {
    fun toDomainModelWithPlaceHolders(placeHolders: Map<String, String>): DomainAdModel {
        val ad = data.config?.ad

        // preRoll falls back to bumperAd when preRoll is absent. sponsorRoll passes no point list
        // and uses its single point instead.
        return DomainAdModel(
            preRoll = createBasicRollDescription(
                ad?.preRoll
                    ?: ad?.bumperAd,
                placeHolders,
                "preRoll"
            ),
            midRoll = createPointedRollDescription(
                ad?.midRoll,
                ad?.midRoll?.points,
                placeHolders,
                "midRoll"
            ),
            prePauseRoll = createBasicRollDescription(
                ad?.prePauseRoll,
                placeHolders,
                "prePauseRoll"
            ),
            pauseBannerRoll = createBasicRollDescription(
                ad?.pauseBannerRoll,
                placeHolders,
                "pauseBanner"
            ),
            pauseRoll = createBasicRollDescription(
                ad?.pauseRoll,
                placeHolders,
                "pauseRoll"
            ),
            postRoll = createBasicRollDescription(
                ad?.postRoll,
                placeHolders,
                "postRoll"
            ),
            sponsorRoll = createPointedRollDescription(
                ad?.sponsorRoll,
                null,
                placeHolders,
                "sponsorRoll",
                ad?.sponsorRoll?.point
            )
        )
    }

    private fun createBasicRollDescription(
        roll: SirenAdRollV2?,
        placeHolders: Map<String, String>,
        typeRoll: String
    ): BasicRollDescription {
        // Each commercial string becomes a RollURLItem of type com; a null roll or null
        // commercials list gives an empty BasicRoll rather than failing.
        val basicRoll =
            BasicRoll(roll?.commercials
                ?.map {
                    RollURLItem(
                        url =
                        if (placeHolders.isEmpty()) {
                            it
                        } else {
                            // Only a non-empty placeholder map goes through the replace extension;
                            // an empty map keeps the URL exactly as given.
                            it.replace(placeHolders)
                        },
                        type = RollItemType.com
                    )
                } ?: emptyList())
        // Int.MAX_VALUE stands for no cap when the roll or its limit is missing.
        return BasicRollDescription(
            item = basicRoll,
            limit = roll?.limit ?: Int.MAX_VALUE
        )
    }

    private fun createPointedRollDescription(
        roll: SirenAdRollV2?,
        playlistRoll: List<SirenPoint>?,
        placeHolders: Map<String, String>,
        typeRoll: String,
        singlePoint: Double? = null
    ): PointedRollDescription {
        // sponsorRoll always produces exactly one PointedRoll at singlePoint, defaulting to 0.0,
        // with no per-point placeholders. Other types get one PointedRoll per entry in
        // playlistRoll. For example, midRoll points 300.0 and 600.0 with two commercials give two
        // PointedRolls, each holding both URLs.
        val list = if (typeRoll == "sponsorRoll") {
            listOf(PointedRoll(
                roll?.commercials?.map {
                    RollURLItem(
                        url =
                        if (placeHolders.isEmpty()) {
                            it
                        } else {
                            it.replace(placeHolders)
                        },
                        type = RollItemType.com
                    )
                } ?: emptyList(),
                point = singlePoint ?: 0.0,
                placeholders = emptyMap()
            ))
        } else playlistRoll?.map { point ->
            PointedRoll(
                roll?.commercials
                    ?.map {
                        // Every point repeats the full commercial list; a point with no value is
                        // placed at 0.0, and missing point placeholders become an empty map.
                        RollURLItem(
                            url =
                            if (placeHolders.isEmpty()) {
                                it
                            } else {
                                it.replace(placeHolders)
                            },
                            type = RollItemType.com
                        )
                    } ?: emptyList(),
                point = point.point ?: 0.0,
                placeholders = point.placeholders?.map ?: emptyMap()
            )
        }
        // A null point list yields no items even when commercials exist.
        return PointedRollDescription(
            item = list ?: emptyList(),
            limit = roll?.limit ?: Int.MAX_VALUE
        )
    }
}
