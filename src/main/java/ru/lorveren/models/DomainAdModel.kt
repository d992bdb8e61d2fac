/*
 * Plain data for ad configuration. It holds the domain model of a content's blocks, either basic
 * or placed on the timeline, and the raw HSS and Siren shapes, whose fields are all nullable.
 * PointedRoll fills placeholders into its URLs each time its getters are read, leaving the stored
 * URLs unchanged. A limit left out of a description defaults to Int.MAX_VALUE.
 */
package ru.lorveren.models

/** The ad blocks of one piece of content, as the controller plays them. */
data class DomainAdModel(
    val preRoll: BasicRollDescription,
    val midRoll: PointedRollDescription,
    val prePauseRoll: BasicRollDescription,
    val pauseBannerRoll: BasicRollDescription,
    val pauseRoll: BasicRollDescription,
    val postRoll: BasicRollDescription,
    val sponsorRoll: PointedRollDescription
)

/** A block played at a moment of the player's life (start, pause, end). */
data class BasicRollDescription(val item: BasicRoll, val limit: Int = Int.MAX_VALUE) {
    /**
     * An alias for item, kept so basic and pointed descriptions read alike.
     */
    val rollData: BasicRoll get() = item
}

/** Blocks played at points of the content's timeline. */
data class PointedRollDescription(val item: List<PointedRoll>, val limit: Int = Int.MAX_VALUE) {
    val rollData: List<PointedRoll> get() = item
}

/**
 * URLs and an optional promo with no placeholder substitution, unlike PointedRoll.
 */
data class BasicRoll(val urls: List<RollURLItem>, val promo: String? = null)

/** A block at [point] seconds; [placeholders] are substituted into its URLs. */
data class PointedRoll(
    val urls: List<RollURLItem>,
    val promo: String? = null,
    val point: Double,
    val placeholders: Map<String, String>
) {
    /**
     * Built anew on every read. Each URL gets every placeholder replaced, and copy keeps its type.
     */
    val preparedUrls: List<RollURLItem> get() = urls.map { it.copy(url = it.url.replacePlaceholders(placeholders)) }
    val promoUrl: String? get() = promo?.replacePlaceholders(placeholders)
}

/**
 * Every occurrence of every key is replaced in entry order. With {ID} mapped to 42,
 * "a?id={ID}&r={ID}" becomes "a?id=42&r=42", and a value that contains a later key gets that key
 * replaced too.
 */
private fun String.replacePlaceholders(placeholders: Map<String, String>): String =
    placeholders.entries.fold(this) { url, (key, value) -> url.replace(key, value) }

/** An ad URL of a block: commercial (sold directly) or programmatic. */
data class RollURLItem(val url: String, val type: RollItemType? = RollItemType.com)

/**
 * Lower-case entry names are kept as they are, hence the suppression.
 */
@Suppress("EnumEntryName")
enum class RollItemType { com, prog }

/** One roll of the HSS ad configuration. */
data class Roll(val urls: List<RollURLItem>?, val promo: String?)

/** The HSS ad configuration's rolls. */
data class Advertisement(
    val preRoll: Roll?,
    val bumperAd: Roll?,
    val midRoll: Roll?,
    val prePauseRoll: Roll?,
    val pauseBannerRoll: Roll?,
    val pauseRoll: Roll?,
    val postRoll: Roll?,
    val sponsorRoll: Roll?
)

/** A point of the HSS configuration where a pointed roll plays. */
data class AdvPoint(val type: RollType?, val point: Double, val placeholders: Placeholders?)

/** Placeholders of a point: text to replace in the roll's URLs. */
data class Placeholders(val map: Map<String, String>?)

/** The Siren ad configuration. */
data class SirenData(val config: SirenConfig?)

/**
 * The Siren counterpart of Advertisement, with one optional roll per block kind.
 */
data class SirenAd(
    val preRoll: SirenAdRollV2?,
    val bumperAd: SirenAdRollV2?,
    val midRoll: SirenAdRollV2?,
    val prePauseRoll: SirenAdRollV2?,
    val pauseBannerRoll: SirenAdRollV2?,
    val pauseRoll: SirenAdRollV2?,
    val postRoll: SirenAdRollV2?,
    val sponsorRoll: SirenAdRollV2?
)

/**
 * Holds both a single point and a list of points, each optional, beside the commercial URLs as
 * strings and an optional limit.
 */
data class SirenAdRollV2(
    val commercials: List<String>?,
    val limit: Int?,
    val points: List<SirenPoint>?,
    val point: Double?
)

/**
 * A Siren timeline point, where either part may be absent.
 */
data class SirenPoint(val point: Double?, val placeholders: Placeholders?)

/**
 * A stream whose URL may be absent.
 */
data class SirenStream(val url: String?)
