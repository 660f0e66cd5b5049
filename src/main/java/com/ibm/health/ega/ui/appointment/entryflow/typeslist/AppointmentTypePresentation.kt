/*
 * Adapts an AppointmentType and a selection flag to a list item keyed by the code of the type's
 * first coding.
 */
package com.ibm.health.ega.ui.appointment.entryflow.typeslist

import com.ibm.ega.appointment.models.item.AppointmentType
import com.ibm.health.ega.ui.common.list.EgaListItemPresentation

/**
 * @hidden
 */
data class AppointmentTypePresentation(
    val type: AppointmentType,
    private val selected: Boolean
) : EgaListItemPresentation {
    override val isSelected: Boolean get() = selected
    /**
     * Throws if the first coding has no code; an empty coding list fails at the index instead.
     */
    override val id: String get() = type.coding[0].code ?: throw IllegalStateException("Could not obtain appointment type coding")
    override val titleDisplayText: String get() = type.text
}
