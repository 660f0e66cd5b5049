package com.ibm.ega.android.medication.models.medication.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.ExtensionDTO
import com.ibm.ega.android.communication.models.dto.OrganizationDTO
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

/**
 * Values for medication.
 */
data class MedicationDTO(
    @Encrypted
    val code: CodeableConceptDTO?,
    @Encrypted
    val form: CodeableConceptDTO?,
    @Encrypted
    val manufacturer: OrganizationDTO?,
    @Encrypted
    val ingredient: List<IngredientDTO>?,
    @Encrypted
    val isOverTheCounter: Base64Value?,
    @Encrypted
    val extension: List<ExtensionDTO>?,
    @Encrypted
    val status: Base64Value?,
    @Encrypted
    val `package`: PackageDTO?
) : KeepFields
