/*
 * Generic one-way conversion contract that turns one input value into an output value.
 */
package com.ctc.media.sdk.core

interface ModelMapper<I, O> {

    fun map(dto: I): O

}
