/*
 * Another Kodein type token for DataStorePreference, kept as its own subclass.
 */
package com.ctc.media.data.core.di

import com.ctc.media.domain.interfaces.dataStore.DataStorePreference

import org.kodein.type.TypeReference

internal class DataStorePreference57TypeRef : TypeReference<DataStorePreference>()
