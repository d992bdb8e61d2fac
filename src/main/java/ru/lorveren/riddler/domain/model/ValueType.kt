/*
 * Lists value kinds with their string forms; Gson maps the annotated constants by those names.
 */
package ru.lorveren.riddler.domain.model

import com.google.gson.annotations.SerializedName

enum class ValueType(val value: String) {
    @SerializedName("string")
    STRING("string"),

    @SerializedName("number")
    NUMBER("number"),

    @SerializedName("bool")
    BOOL("bool"),

    @SerializedName("json")
    JSON("json"),

    UNKNOWN("unknown");

    companion object {
        fun byValue(value: String): ValueType {
            // Matches exactly and case-sensitively; any other string, e.g. "text", gives UNKNOWN.
            return values().find { it.value == value } ?: UNKNOWN
        }
    }
}
