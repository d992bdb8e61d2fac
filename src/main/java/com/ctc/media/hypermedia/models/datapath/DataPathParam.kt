package com.ctc.media.hypermedia.models.datapath

/**
 * Param to query gain data from data source
 */
data class DataPathParam(

    /** Param name  */
    val name: String,
    /** Param value. Can be constant or have a placeholder  */
    val value: ParamValue,
    /** Param location in the request  */
    val type: ParamType
) {
    /**
     * Possible param types  */
    enum class ParamType {
        /**
         * Param with unknown usage */
        UNDEFINED,

        /**
         * Param located in Query part of HTTP request  */
        QUERY,

        /**
         * Param located in Header part of HTTP request  */
        HEADER
    }

    /** Possible param values */
    sealed class ParamValue(val value: String?) {

        /** A param value used as a placeholder. */
        class Placeholder(value: String) : ParamValue(value)

        /** Provides constant-value param */
        class Constant(value: String) : ParamValue(value)
    }
}
