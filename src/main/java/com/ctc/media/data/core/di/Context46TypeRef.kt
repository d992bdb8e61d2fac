/*
 * Subclasses Kodein's TypeReference so the Context type survives erasure for lookups.
 */
package com.ctc.media.data.core.di

import android.content.Context

import org.kodein.type.TypeReference

internal class Context46TypeRef : TypeReference<Context>()
