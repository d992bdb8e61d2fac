/*
 * Kodein type token for DataStorePreference, read from this subclass's generic supertype.
 */
package com.ctc.media.data.core.di

import com.ctc.media.domain.interfaces.dataStore.DataStorePreference

import org.kodein.type.TypeReference

internal class DataStorePreference56TypeRef : TypeReference<DataStorePreference>()
