package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * Represents a [Organization] resource
 * @property id this id of the organization in a FHIR database
 * @property metaInformation metadata for this model
 * @property revision revision of this resource
 * @property name name of the organization. <br>G - //Organization/name
 * @property type type of organization. <br>G - //Organization/type/coding/code
 * @property address address of organization. <br>G - //Organization/address
 * @property identifier business identifier (<- no plaintext) <br>G - //Organization/identifier
 * @property telecom telecommunications for the organization. <br>G - //Organization/telecom
 */
data class OrganizationDTO(
    override val id: String? = null,
    override val metaInformation: MetaDTO? = null,
    override val revision: String? = null,
    @Encrypted
    val name: Base64Value? = null,
    @Encrypted
    val type: List<CodeableConceptDTO>? = null,
    @Encrypted
    val address: List<AddressDTO>? = null,
    @Encrypted
    val identifier: List<IdentifierDTO>? = null,
    @Encrypted
    val telecom: List<ContactPointDTO>? = null
) : IdentifierDTOProvider, MetaInformationDTOProvider, RevisionDTOProvider
