/*
 * Turns a received CoreDataDTO into the internal CoreData model in one direction only, since from
 * always throws. Name and insurance number are read from the DTO's nullable fields, and building
 * meta is handed to the injected meta converter.
 */
package com.ibm.ega.android.profile.model.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.profile.model.dto.userprofile.CoreDataDTO
import com.ibm.ega.android.profile.model.item.userprofile.CoreData

/**
 * Converter which takes care about all differences between internal [CoreData] and received [CoreDataDTO].
 *
 */
class CoreDataConverter internal constructor(private val metaConverter: ModelConverter<MetaDTO, Meta>) :
    ModelConverter<CoreDataDTO, CoreData> {

    /**
     * Outbound conversion is not offered here, so any caller that sends CoreData fails at this
     * point.
     */
    override fun from(objOf: CoreData): CoreDataDTO {
        throw UnsupportedOperationException("Posting the CoreData is currently not supported.")
    }

    /**
     * Given and prefix become single-element lists, or null when missing. The display text joins
     * prefix, given and family with spaces and skips null or empty parts, so prefix "Dr.", given
     * "" and family "Doe" give "Dr. Doe", while given still becomes listOf(""). Meta is null only
     * when both metaInformation and securityModel are absent.
     */
    override fun to(objFrom: CoreDataDTO): CoreData =
        CoreData(
            name = HumanName(
                objFrom.family?.data?.decoded,
                objFrom.given?.data?.decoded?.let { listOf(it) },
                objFrom.prefix?.data?.decoded?.let { listOf(it) },
                arrayOf(
                    objFrom.prefix?.data?.decoded,
                    objFrom.given?.data?.decoded,
                    objFrom.family?.data?.decoded
                ).filter { !it.isNullOrEmpty() }.joinToString(" ")
            ),
            insuranceNumber = objFrom.insuranceNumber?.data?.decoded,
            meta = (objFrom.metaInformation ?: objFrom.securityModel?.let {
                // Without meta information, build it from the security model using the default DTO version.
                MetaDTO(version = MetaDTO.MetaDTOVersion.default.toDtoValue(), securityModel = it, created = it.ownerKey.created)
            })?.let { metaConverter.to(it) }
        )
}
