package com.ctc.media.hypermedia.models.datapath

/**
 * Encapsulation of data required for building block data view.
 *
 * [DataPath] must be applied to BuildingBlockViewConfig.
 */
data class DataPath(

    /** Datapath unique name in scope of building block view configuration  */
    val code: String,

    /** HTTP method */
    val method: String,

    /** Data source endpoint */
    val endpoint: String?,

    /** List of all possible parameters for gaining data within DataPath */
    val params: List<DataPathParam>
)
