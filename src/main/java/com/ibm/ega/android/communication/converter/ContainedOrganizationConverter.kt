package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.ContainedOrganizationDTO
import com.ibm.ega.android.communication.models.items.ContainedOrganization
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converts [ContainedOrganizationDTO] to [ContainedOrganization] and vice versa.
 * @param codeableConceptConverter Needed for converting codeable concept items.
 * @param addressConverter Needed for converting address items.
 * @param contactPointConverter Needed for converting contact point items.
 * @param identifierConverter Needed for converting identifier items.
 */
@Singleton
class ContainedOrganizationConverter @Inject constructor(
    private val codeableConceptConverter: CodeableConceptConverter,
    private val addressConverter: AddressConverter,
    private val contactPointConverter: ContactPointConverter,
    private val identifierConverter: IdentifierConverter
) : ModelConverter<ContainedOrganizationDTO, ContainedOrganization> {

    /**
     * id is always null here, and name is Base64-encoded with plainStringToBase64Value. A null
     * list stays null rather than becoming empty, and list order is kept.
     */
    override fun from(objOf: ContainedOrganization) = ContainedOrganizationDTO(
        id = null,
        name = objOf.name?.plainStringToBase64Value(),
        type = objOf.type?.map { codeableConceptConverter.from(it) },
        address = objOf.address?.map { addressConverter.from(it) },
        identifier = objOf.identifier?.map { identifierConverter.from(it) },
        telecom = objOf.telecom?.map { contactPointConverter.from(it) }
    )

    /**
     * The DTO's id is kept and name is read from its decoded value. Because from() always sets id
     * to null, a round trip from() then to() loses the id.
     */
    override fun to(objFrom: ContainedOrganizationDTO) = ContainedOrganization(
        id = objFrom.id,
        name = objFrom.name?.decoded,
        type = objFrom.type?.map { codeableConceptConverter.to(it) },
        address = objFrom.address?.map { addressConverter.to(it) },
        identifier = objFrom.identifier?.map { identifierConverter.to(it) },
        telecom = objFrom.telecom?.map { contactPointConverter.to(it) }
    )
}
