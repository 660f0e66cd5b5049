/*
 * Holds the wire form of a medical case. Id and revision stay plain, while name, note, color,
 * image and insurance information are Base64Value fields marked @Encrypted. Entries are nested as
 * their own DTOs. Every field is nullable, and the provider interfaces expose id, revision and
 * metadata to shared communication code.
 */
package com.ibm.ega.medicalcase.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.IdentifierDTOProvider
import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider
import com.ibm.ega.android.communication.models.dto.RevisionDTOProvider
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

data class MedicalCaseDTO(
    override val id: String?,
    override val revision: String?,
    @field:Encrypted
    val name: Base64Value?,
    @field:Encrypted
    val note: Base64Value?,
    @field:Encrypted
    val color: Base64Value?,
    @field:Encrypted
    val image: Base64Value?,
    @field:Encrypted
    val insuranceProviderInfo: Base64Value?,
    val medicalCaseEntries: List<MedicalCaseEntryDTO>?,
    override val metaInformation: MetaDTO?
) : MetaInformationDTOProvider,
    IdentifierDTOProvider,
    RevisionDTOProvider
