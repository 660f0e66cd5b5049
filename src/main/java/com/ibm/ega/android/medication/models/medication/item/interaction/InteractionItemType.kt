/*
 * Kinds of entity that one side of a MedicationInteraction can be.
 */
package com.ibm.ega.android.medication.models.medication.item.interaction

enum class InteractionItemType {
    DRUG, FOOD, GENE;
}
