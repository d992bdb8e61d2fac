/*
 * Kodein type token naming DataStorePreference, captured through the TypeReference superclass
 * argument.
 */
package com.ctc.media.data.core.di

import com.ctc.media.domain.interfaces.dataStore.DataStorePreference

import org.kodein.type.TypeReference

internal class DataStorePreference61TypeRef : TypeReference<DataStorePreference>()
