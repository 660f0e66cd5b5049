package com.ibm.ega.medicalid.data.repositories

import com.ibm.ega.medicalid.models.item.MedicalId

/**
 * Holds at most one MedicalId; null means not loaded or cleared.
 */
data class MedicalIdCache(internal var medicalId: MedicalId? = null)
