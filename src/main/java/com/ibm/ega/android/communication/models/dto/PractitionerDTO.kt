/*
 * Holds a practitioner record whose id, meta information and revision fulfil the three provider
 * interfaces, while names, qualifications, addresses, contact points, identifiers, extensions and
 * the active flag are annotated @Encrypted. Every property defaults to null, so a bare
 * PractitionerDTO() is valid.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

data class PractitionerDTO (

    override val id : String? = null,

    override val metaInformation : MetaDTO? = null,

    override val revision: String? = null,

    @Encrypted
    val name : List<HumanNameDTO>?= null,

    @Encrypted
    val qualification : List<QualificationCodeDTO>?= null,

    @Encrypted
    val address : List<AddressDTO>?= null,

    @Encrypted
    val telecom : List<ContactPointDTO>?= null,

    @Encrypted
    val identifier : List<IdentifierDTO>? = null,

    @Encrypted
    val extension : List<ExtensionDTO>?= null,

    @Encrypted
    val active: Base64Value? = null

) : IdentifierDTOProvider, MetaInformationDTOProvider, RevisionDTOProvider {

    /**
     * Resolves metaDto through the MetaInformationDTOProvider implementation by a qualified super
     * call.
     */
    override val metaDto: MetaDTO?
        get() = super<MetaInformationDTOProvider>.metaDto
}
