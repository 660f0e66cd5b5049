/*
 * Maps practitioner records between Practitioner and PractitionerDTO in both directions, handing
 * each nested part to its own injected converter and only assembling the results. Besides the list
 * handling noted on each method, to sets the server flag from whether meta is present. It reads
 * active as true when the DTO lacks it, while any decoded text other than "true", in any letter
 * case, reads as false.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.dto.PractitionerDTO
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.MetaDTO
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Meta goes through the ModelConverter interface, while every other part uses a concrete converter
 * class. None of them is called with null, since each optional part is checked with let or mapped
 * as a list first.
 */
@Singleton
class PractitionerConverter @Inject constructor(
    private val addressConverter: AddressConverter,
    private val contactPointConverter: ContactPointConverter,
    private val humanNameConverter: HumanNameConverter,
    private val identifierConverter: IdentifierConverter,
    private val metaConverter: ModelConverter<MetaDTO, Meta>,
    private val qualificationCodeConverter: QualificationCodeConverter,
    private val extensionConverter: ExtensionConverter
) : ModelConverter<PractitionerDTO, Practitioner> {

    /**
     * The single name, qualification and address
     * each become a one-element list, or null when absent. active is sent as encoded "true" or
     * "false".
     */
    override fun from(objOf: Practitioner): PractitionerDTO {
        // telecom, identifiers and extension are non-null lists in the model and map element by
        // element, so an empty model list stays an empty DTO list rather than becoming null.
        return PractitionerDTO(
            metaInformation = objOf.meta?.let { metaConverter.from(it) },
            name = objOf.name?.let { listOf(humanNameConverter.from(it)) },
            qualification = objOf.qualification?.let { listOf(qualificationCodeConverter.from(it)) },
            address = objOf.address?.let { listOf(addressConverter.from(it)) },
            telecom = objOf.telecom.map { contactPointConverter.from(it) },
            identifier = objOf.identifiers.map { identifierConverter.from(it) },
            extension = objOf.extension.map { extensionConverter.from(it) },
            active = plainStringToBase64Value(objOf.active.toString())
        )
    }

    /**
     * A missing id gives "NONE" for both id and key. Only the first name, qualification and
     * address are kept, and the rest are dropped.
     */
    override fun to(objFrom: PractitionerDTO): Practitioner = Practitioner(
        identifier = objFrom.id ?: "NONE",
        localIdentifier = objFrom.id ?: "NONE",
        meta = objFrom.metaInformation?.let { metaConverter.to(it) },
        name = objFrom.name?.firstOrNull()?.let { humanNameConverter.to(it) },
        qualification = objFrom.qualification?.firstOrNull()?.let { qualificationCodeConverter.to(it) },
        address = objFrom.address?.firstOrNull()?.let { addressConverter.to(it) },
        telecom = objFrom.telecom?.map { contactPointConverter.to(it) } ?: emptyList(),
        identifiers = objFrom.identifier?.asSequence()?.map { identifierConverter.to(it) }?.toList()
            ?: emptyList(),
        extension = objFrom.extension?.map { extensionConverter.to(it) } ?: emptyList(),
        active = objFrom.active?.decoded?.toBoolean() ?: true,
        serverFlag = objFrom.metaInformation?.let {
            // The presence of meta alone marks the record as synced. created and updated can still
            // be null inside it, and revision comes from the DTO itself, falling back to "0".
            ServerFlag.Synced(
                created = it.created?.toZonedDateTime(),
                updated = it.lastUpdate?.toZonedDateTime(),
                revision = objFrom.revision ?: "0"
            )
        } ?: ServerFlag.Empty
    )

}
