/*
 * Turns a MedicalCase into a row for the link list. The subtitle and the selection flag come from
 * the caller, and the row id comes from the case identifier.
 */
package com.ibm.health.ega.ui.medicalcase.entryflow.link

import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.list.EgaListItemPresentation

data class MedicalCaseLinkPresentation(
    private val medicalCase: MedicalCase,
    private val subtitle: String,
    private val selected: Boolean
) : EgaListItemPresentation {
    override val id: String
        get() = medicalCase.identifier
    /**
     * A case with no name shows an empty title, not null.
     */
    override val titleDisplayText: String
        get() = medicalCase.name.orEmpty()
    override val subtitleDisplayText: String
        get() = subtitle
    /**
     * Every row uses the same medical case icon.
     */
    override val displayIconResId: Int?
        get() = R.drawable.ega_hui_medical_case_list_icon
    override val isSelected: Boolean
        get() = selected
}
