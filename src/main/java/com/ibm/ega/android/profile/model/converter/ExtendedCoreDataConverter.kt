/*
 * Converts extended core data in both directions. Gender and birth date are written as encoded
 * strings and read back through Gender.fromValue and toLocalDate. Meta goes through the injected
 * meta converter, with a fallback built from the security model when the DTO has no meta
 * information.
 */
package com.ibm.ega.android.profile.model.converter

import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.mapper.toLocalDate
import com.ibm.ega.android.communication.models.mapper.toLocalDateString
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.profile.model.dto.userprofile.ExtendedCoreDataDTO
import com.ibm.ega.android.profile.model.item.userprofile.ExtendedCoreData

import javax.inject.Inject

/**
 * Converter which takes care about all differences between internal [ExtendedCoreData] and received [ExtendedCoreDataDTO].
 *
 */
class ExtendedCoreDataConverter @Inject constructor(private val metaConverter: ModelConverter<MetaDTO, Meta>) :
    ModelConverter<ExtendedCoreDataDTO, ExtendedCoreData> {

    /**
     * The first DTO argument is always null, so only birth date, gender and meta are sent. A birth
     * date is formatted with toLocalDateString before encoding, and each missing field stays null.
     */
    override fun from(objOf: ExtendedCoreData): ExtendedCoreDataDTO = ExtendedCoreDataDTO(
        null,
        objOf.birthDate?.toLocalDateString()?.plainStringToBase64Value(),
        objOf.gender?.rawType?.plainStringToBase64Value(),
        objOf.meta?.let { metaConverter.from(it) }
    )

    /**
     * The fallback meta sets both created and lastUpdate to the owner key's creation time.
     * CoreDataConverter sets only created. A missing gender or birth date gives null instead of an
     * error.
     */
    override fun to(objFrom: ExtendedCoreDataDTO): ExtendedCoreData = ExtendedCoreData(
        gender = objFrom.gender?.decoded?.let(Gender::fromValue),
        birthDate = objFrom.birthDate?.decoded?.toLocalDate(),
        meta = (objFrom.metaInformation ?: objFrom.securityModel?.let {
            // Without meta information, build it from the security model using the default DTO version.
            MetaDTO(
                version = MetaDTO.MetaDTOVersion.default.toDtoValue(),
                securityModel = it,
                created = it.ownerKey.created,
                lastUpdate = it.ownerKey.created
            )
        })?.let { metaConverter.to(it) }
    )
}
