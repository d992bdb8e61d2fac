/*
 * Wraps a single DataItem under the field data.
 */
package ru.lorveren.riddler.domain.model

data class SettingData(val data: DataItem)
