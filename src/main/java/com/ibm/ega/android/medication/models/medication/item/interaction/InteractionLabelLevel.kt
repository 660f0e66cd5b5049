package com.ibm.ega.android.medication.models.medication.item.interaction

/**
 * Enum to describe the level of an Interaction.
 */
enum class InteractionLabelLevel(val levelId: Int) {
    /**
     * Ids start at 1, so no label level has id 0.
     */
    MANDATORY(1),
    RECOMMENDED(2)
}
