/*
 * Models selection rows as a sealed pair: a selectable leaf and a titled group of child items,
 * both with mutable selection flags.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.presentation

sealed class AnamnesisSelectionListPresentation {
    abstract val id: String
    abstract val title: String
    abstract var isSelected: Boolean
    abstract var isAddItem: Boolean

    /**
     * Because isSelected is a constructor property, flipping it also changes equals and hashCode
     * of these data classes.
     */
    fun updateIsSelected() {
        this.isSelected = !isSelected
    }

    data class SelectablePresentation(
        override val id: String,
        override val title: String,
        override var isSelected: Boolean = false,
        override var isAddItem: Boolean = false
    ) : AnamnesisSelectionListPresentation()

    data class NestedPresentation(
        override val id: String,
        override val title: String,
        override var isSelected: Boolean = false,
        override var isAddItem: Boolean = false,
        val items: List<AnamnesisSelectionListPresentation>
    ) : AnamnesisSelectionListPresentation()
}
