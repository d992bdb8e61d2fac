/*
 * Holds one named setting entry: platform, name, value, type, description.
 */
package ru.lorveren.riddler.domain.model

data class DataItem(
    val platform: String,
    val name: String,
    val value: String,
    val valueType: ValueType,
    val description: String
)
