package com.ctc.media.sdk.network

/**
 * Аннотация для блоков методов обертки для указания отдельной зоны видимости.
 */
@DslMarker
public annotation class MiddlewareDsl
