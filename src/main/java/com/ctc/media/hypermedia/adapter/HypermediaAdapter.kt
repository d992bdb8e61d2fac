package com.ctc.media.hypermedia.adapter

import com.ctc.media.hypermedia.models.screenscheme.ScreenScheme

/**
 * Adapter for transforming networking model into data structure
 * that Building Block View Config can use
 */
interface HypermediaAdapter<T> {

    /**
     * Transform [model] into screen scheme
     *
     * @return [ScreenScheme]
     */
    suspend fun transform(model: T): ScreenScheme
}
