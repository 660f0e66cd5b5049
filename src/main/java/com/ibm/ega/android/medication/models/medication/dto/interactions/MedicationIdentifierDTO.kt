/*
 * Identifies one medication by an identifier type string and its value.
 */
package com.ibm.ega.android.medication.models.medication.dto.interactions

import com.ibm.health.common.annotations.KeepFields

data class MedicationIdentifierDTO(val idType: String, val idValue: String) : KeepFields
