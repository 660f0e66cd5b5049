/*
 * Carries one medication administration: a subject reference, contained patients, status,
 * medication reference, time and dosage. It also carries id, revision and metaInformation for the
 * provider interfaces it implements. Clinical fields are nullable and @Encrypted, while the three
 * overrides have no such annotation.
 */
package com.ibm.ega.android.medication.models.medication.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.DosageDTO
import com.ibm.ega.android.communication.models.dto.IdentifierDTOProvider
import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider
import com.ibm.ega.android.communication.models.dto.PatientDTO
import com.ibm.ega.android.communication.models.dto.ReferenceDTO
import com.ibm.ega.android.communication.models.dto.RevisionDTOProvider
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * status and effectiveDateTime are Base64Value rather than String. _dosage holds a
 * DosageExtensionDTO that sits beside dosage.
 */
data class MedicationAdministrationDTO(
    @Encrypted
    val subject: ReferenceDTO?,
    @Encrypted
    val contained: List<PatientDTO>?,
    @Encrypted
    val status: Base64Value?,
    @Encrypted
    val medicationReference: ReferenceDTO?,
    @Encrypted
    val effectiveDateTime: Base64Value?,
    @Encrypted
    val dosage: DosageDTO?,
    override val id: String?,
    override val revision: String?,
    override val metaInformation: MetaDTO?,
    @Encrypted
    val _dosage: DosageExtensionDTO?
) : IdentifierDTOProvider, RevisionDTOProvider, MetaInformationDTOProvider
