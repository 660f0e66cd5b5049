/*
 * Maps medical cases between the item model and the transport DTO in both directions. Text fields
 * are Base64-wrapped on the way out and read back through decoded on the way in. Nested entries
 * and meta information are delegated to the injected MedicalCaseEntryConverter and meta converter,
 * so those converters handle their own null and format rules.
 */
package com.ibm.ega.medicalcase.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.medicalcase.models.dto.MedicalCaseDTO
import com.ibm.ega.medicalcase.models.item.MedicalCase

import javax.inject.Inject

/**
 * Converts dto models to items and vice versa.
 */
class MedicalCaseConverter @Inject constructor(
    private val medicalCaseEntryConverter: MedicalCaseEntryConverter,
    private val metaConverter: ModelConverter<MetaDTO, Meta>
) :
    ModelConverter<MedicalCaseDTO, MedicalCase> {

    /**
     * The first two DTO arguments are left null, so none of the item's identifiers reach the DTO
     * here; each optional field stays null when absent and is otherwise wrapped or converted.
     */
    override fun from(objOf: MedicalCase): MedicalCaseDTO {
        return MedicalCaseDTO(
            null,
            null,
            name = objOf.name?.plainStringToBase64Value(),
            note = objOf.note?.plainStringToBase64Value(),
            color = objOf.color?.plainStringToBase64Value(),
            image = objOf.image?.plainStringToBase64Value(),
            insuranceProviderInfo = objOf.insuranceProviderInfo?.plainStringToBase64Value(),
            medicalCaseEntries = objOf.medicalCaseEntries?.map { medicalCaseEntryConverter.from(it) },
            metaInformation = objOf.meta?.let { metaConverter.from(it) }
        )
    }

    /**
     * A missing DTO id becomes "NONE" for both localIdentifier and identifier, so the two always match. A
     * missing revision becomes "0". Created and updated times are null when metaInformation is
     * absent.
     */
    override fun to(objFrom: MedicalCaseDTO): MedicalCase {
        // Every string field goes through its decoded property, mirroring the wrapping in from,
        // and a null entries list stays null rather than becoming empty.
        return MedicalCase(
            localIdentifier = objFrom.id ?: "NONE",
            identifier = objFrom.id ?: "NONE",
            name = objFrom.name?.decoded,
            note = objFrom.note?.decoded,
            color = objFrom.color?.decoded,
            image = objFrom.image?.decoded,
            insuranceProviderInfo = objFrom.insuranceProviderInfo?.decoded,
            medicalCaseEntries = objFrom.medicalCaseEntries?.map { medicalCaseEntryConverter.to(it) },
            serverFlag = ServerFlag.Synced(
                objFrom.metaInformation?.created?.toZonedDateTime(),
                objFrom.metaInformation?.lastUpdate?.toZonedDateTime(),
                objFrom.revision ?: "0"
            ),
            meta = objFrom.metaInformation?.let {
                metaConverter.to(it)
            }
        )
    }
}
