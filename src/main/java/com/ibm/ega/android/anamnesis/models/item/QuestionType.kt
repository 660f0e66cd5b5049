package com.ibm.ega.android.anamnesis.models.item

/**
 * Type of input a [Question] is having.
 */
enum class QuestionType(val rawType: String) {
    /**
     * One line of text.
     */
    STRING("string"),

    /**
     * A set of [Answer.choices] for those any only one answer can be given.
     */
    SINGLE_CHOICE("singlechoice"),

    /**
     * A set of [Answer] with information whether an answer is chosen or not.
     * Each possible answer will be shown as row with a checkable check box.
     */
    SINGLE_CHOICE_ROW("singlechoicerow"),

    BOOLEAN("boolean"),

    MULTI_CHOICE("multichoice"),

    DATE("date"),

    /**
     * An unsupported question type.
     */
    UNKNOWN("unknown");

    /**
     * Lookup returns the first constant in declaration order whose rawType matches, so every
     * rawType must stay distinct.
     */
    companion object {
        /**
         * Factory method resolving a raw type case-insensitively, falling back to [UNKNOWN].
         */
        fun fromString(rawType: String) =
            values().firstOrNull { it.rawType.equals(rawType, ignoreCase = true) } ?: UNKNOWN
    }
}
