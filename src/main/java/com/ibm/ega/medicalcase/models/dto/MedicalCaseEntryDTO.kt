/*
 * Holds the wire form of one case entry: objectId and objectType are plain values that point at
 * another record, which lets cases be found by the object they reference. Title and subtitle are
 * Base64Value fields marked @Encrypted. Every field is nullable.
 */
package com.ibm.ega.medicalcase.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.IdentifierDTOProvider
import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider
import com.ibm.ega.android.communication.models.dto.RevisionDTOProvider
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.ega.medicalcase.models.ObjectType

data class MedicalCaseEntryDTO(
    override val id: String?,
    override val revision: String?,
    val objectId: String?,
    val objectType: ObjectType?,
    val objectAuthor: String?,
    @field:Encrypted
    val title: Base64Value?,
    @field:Encrypted
    val subtitle:
    Base64Value?,
    override val metaInformation: MetaDTO?
) : MetaInformationDTOProvider,
    IdentifierDTOProvider,
    RevisionDTOProvider
