package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.ContainedPractitionerDTO
import com.ibm.ega.android.communication.models.items.ContainedPractitioner
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converts [ContainedPractitionerDTO] into [ContainedPractitioner] and vice versa.
 * @param addressConverter Needed for converting address items.
 * @param contactPointConverter Needed for converting contact point items.
 * @param identifierConverter Needed for converting identifier items.
 * @param humanNameConverter Needed for converting human name items.
 * @param qualificationCodeConverter Needed for converting qualification code items.
 */
@Singleton
class ContainedPractitionerConverter @Inject constructor(
    private val addressConverter: AddressConverter,
    private val contactPointConverter: ContactPointConverter,
    private val identifierConverter: IdentifierConverter,
    private val humanNameConverter: HumanNameConverter,
    private val qualificationCodeConverter: QualificationCodeConverter
) : ModelConverter<ContainedPractitionerDTO, ContainedPractitioner> {

    /**
     * Unlike the organization converter, id is copied as is and name is a list converted element
     * by element with no Base64 step. A null list stays null, and the element order is kept.
     */
    override fun from(objOf: ContainedPractitioner) = ContainedPractitionerDTO(
        id = objOf.id,
        name = objOf.name?.map { humanNameConverter.from(it) },
        qualification = objOf.qualification?.map { qualificationCodeConverter.from(it) },
        address = objOf.address?.map { addressConverter.from(it) },
        telecom = objOf.telecom?.map { contactPointConverter.from(it) },
        identifier = objOf.identifier?.map { identifierConverter.from(it) }
    )

    /**
     * Mirrors from(), so a round trip keeps every field, provided each element converter
     * round-trips.
     */
    override fun to(objFrom: ContainedPractitionerDTO) = ContainedPractitioner(
        id = objFrom.id,
        name = objFrom.name?.map { humanNameConverter.to(it) },
        qualification = objFrom.qualification?.map { qualificationCodeConverter.to(it) },
        address = objFrom.address?.map { addressConverter.to(it) },
        telecom = objFrom.telecom?.map { contactPointConverter.to(it) },
        identifier = objFrom.identifier?.map { identifierConverter.to(it) }
    )
}
