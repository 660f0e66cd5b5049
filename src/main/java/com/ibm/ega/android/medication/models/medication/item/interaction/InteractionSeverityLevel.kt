package com.ibm.ega.android.medication.models.medication.item.interaction

/**
 * Enum to describe the level of an Interaction.
 */
enum class InteractionSeverityLevel(val severityId: Int) {
    /**
     * ID: 0
     */
    NONE(0),
    /**
     * ID: 1
     */
    HIGH(1),
    /**
     * ID: 2
     */
    MEDIUM(2),
    /**
     * ID: 3
     */
    LOW(3);

    companion object {
        /**
         * Returns corresponding [InteractionSeverityLevel] for [id].
         * If no Severity Level available with the given [id],
         * InteractionSeverityLevel.NONE is returned.
         */
        fun forId(id: Int): InteractionSeverityLevel {
            // Ids are matched against each constant's severityId, so 0, negative and unknown ids
            // all map to NONE.
            return when(id)
            {
                // Lower ids mean higher severity: id 1 is HIGH and id 3 is LOW.
                HIGH.severityId -> HIGH
                MEDIUM.severityId -> MEDIUM
                LOW.severityId -> LOW
                else -> NONE
            }
        }
    }
}
