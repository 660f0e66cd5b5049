package com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.adapter

/**
 * How a row click acts: single choice hands the click to the list's listener, multi choice
 * toggles the row in place.
 */
enum class AnamnesisSelectionListType {
    SINGLE_CHOICE,
    MULTI_CHOICE
}
