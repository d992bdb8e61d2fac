/*
 * Pairs a DataItem list with Meta; NetworkRepository.fetchData returns this type.
 */
package ru.lorveren.riddler.domain.model

data class SettingsData(val data: List<DataItem>, val meta: Meta)
