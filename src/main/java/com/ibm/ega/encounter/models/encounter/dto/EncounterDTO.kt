/*
 * Holds one encounter record as a data class, such as one that is serialized for transfer. Every
 * field except id, revision and metaInformation carries @field:Encrypted on its backing field.
 * Those three unannotated values implement the metadata, identifier and revision provider
 * interfaces.
 */
package com.ibm.ega.encounter.models.encounter.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.ExtensionDTO
import com.ibm.ega.android.communication.models.dto.FhirResourceDTO
import com.ibm.ega.android.communication.models.dto.IdentifierDTO
import com.ibm.ega.android.communication.models.dto.IdentifierDTOProvider
import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider
import com.ibm.ega.android.communication.models.dto.OrganizationDTO
import com.ibm.ega.android.communication.models.dto.ParticipantDTO
import com.ibm.ega.android.communication.models.dto.PeriodDTO
import com.ibm.ega.android.communication.models.dto.RevisionDTOProvider
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.dto.coding.CodingDTO
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * participant, identifier, diagnosis and contained default to empty lists, while extension,
 * hospitalization, `class` and _hospitalization default to null; any of them may still be passed
 * null explicitly. The backticks let a Kotlin keyword serve as a property name. hospitalization
 * and _hospitalization are separate fields with different types.
 */
data class EncounterDTO(
    override val id: String?,
    @field:Encrypted val type: CodeableConceptDTO?,
    @field:Encrypted val status: Base64Value?,
    @field:Encrypted val participant: List<ParticipantDTO>? = emptyList(),
    @field:Encrypted val period: PeriodDTO?,
    @field:Encrypted val serviceProvider: OrganizationDTO?,
    @field:Encrypted val identifier: List<IdentifierDTO>? = emptyList(),
    @field:Encrypted val diagnosis: List<DiagnosisDTO>? = emptyList(),
    @field:Encrypted val hospitalization: HospitalizationDTO? = null,
    @field:Encrypted val contained: List<FhirResourceDTO>? = emptyList(),
    @field:Encrypted val extension: List<ExtensionDTO>? = null,
    @field:Encrypted val `class`: CodingDTO? = null,
    override val revision: String?,
    override val metaInformation: MetaDTO?,
    @field:Encrypted val _hospitalization: ExtensionHospitalizationDTO? = null
) : MetaInformationDTOProvider, IdentifierDTOProvider, RevisionDTOProvider
