/*
 * Carries one flag, hasNext, kept beside the item list in SettingsData.
 */
package ru.lorveren.riddler.domain.model

data class Meta(val hasNext: Boolean)
