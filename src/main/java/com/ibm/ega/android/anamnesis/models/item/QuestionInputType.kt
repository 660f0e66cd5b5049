/*
 * Keyboard input kinds for a question, each paired with a raw string.
 */
package com.ibm.ega.android.anamnesis.models.item

enum class QuestionInputType(val rawType: String) {
    TEXT("text"),
    NUMBER("number"),
    PHONE_NUMBER("phone_number"),
    EMAIL("email"),
    UNKNOWN("unknown");

    companion object {
        fun fromString(rawType: String) : QuestionInputType{
            // Matching ignores case, so "Email" gives EMAIL, and any string that matches no
            // rawType gives UNKNOWN.
            return values().find { it.rawType.equals(rawType, true) } ?: UNKNOWN
        }
    }
}
