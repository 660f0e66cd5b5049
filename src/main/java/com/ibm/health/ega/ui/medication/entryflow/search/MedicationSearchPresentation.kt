/*
 * Turns one medication info record into a list item: the PZN is the id, the long name or an empty
 * string is the title, and the subtitle uses the two labels passed in.
 */
package com.ibm.health.ega.ui.medication.entryflow.search

import com.ibm.ega.android.medication.models.abda.AbdaMedicationInfo
import com.ibm.health.ega.ui.common.list.EgaListItemPresentation

data class MedicationSearchPresentation(
    val item: AbdaMedicationInfo,
    override val isSelected: Boolean,
    val manufacturerLabel: String,
    val packageSizeLabel: String
) : EgaListItemPresentation {
    override val id: String
        get() = item.pzn

    override val titleDisplayText: String
        get() = item.longName.orEmpty()

    /**
     * With labels "Manufacturer" and "Size", vendor V, 20 units and type T, the subtitle is
     * "Manufacturer: V \nSize: 20 T".
     */
    override val subtitleDisplayText: String
        get() = "$manufacturerLabel: ${item.vendor} \n" +
            "$packageSizeLabel: ${item.noOfUnits} ${item.unitType}"
}
