/*
 * Holds a medical case for the UI store layer; the default identifier "NONE" marks a case that has
 * not been saved yet.
 */
package com.ibm.health.ega.ui.medicalcase

import com.ibm.ega.medicalcase.models.item.MedicalCaseEntry
import com.ibm.health.ega.ui.common.persistence.StoreEntity

data class MedicalCaseEntity(
    val identifier: String = "NONE",
    val name: String?,
    val note: String?,
    val color: String? = null,
    val image: String? = null,
    val insuranceProviderInfo: String? = null,
    val medicalEntries: List<MedicalCaseEntry> = emptyList()
) : StoreEntity {
    companion object {
        val EMPTY_MEDICAL_CASE = MedicalCaseEntity(name = null, note = null)
    }

    /**
     * A case counts as saved once its identifier differs from "NONE", so EMPTY_MEDICAL_CASE
     * reports false.
     */
    val isSaved: Boolean
        get() = identifier != "NONE"
}
