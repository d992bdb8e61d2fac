package ru.lorveren.ctc_android_adsdk.tracing

/**
 * Identity of an ad placement: its kind and index.
 */
data class AdSlot(val kind: String, val index: Int) {

    companion object {
        /**
         * The promo slot always uses index zero.
         */
        val PROMO = AdSlot(kind = "promo", index = 0)
    }
}
