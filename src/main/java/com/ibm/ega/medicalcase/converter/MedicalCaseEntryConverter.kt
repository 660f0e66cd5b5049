/*
 * Maps single medical-case entries between item and DTO, passing objectId and objectType through
 * unchanged and Base64-wrapping title and subtitle. On both sides the object author is derived
 * from the meta information rather than copied from the other model's author field.
 */
package com.ibm.ega.medicalcase.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.medicalcase.models.dto.MedicalCaseEntryDTO
import com.ibm.ega.medicalcase.models.item.MedicalCaseEntry

import javax.inject.Inject

/**
 * Converts dto models to items and vice versa.
 */
class MedicalCaseEntryConverter @Inject constructor(private val metaConverter: ModelConverter<MetaDTO, Meta>) :
    ModelConverter<MedicalCaseEntryDTO, MedicalCaseEntry> {

    /**
     * Without meta the author is null; with meta, metaConverter.from runs twice, once for the
     * author and once for metaInformation, and the first two DTO arguments stay null.
     */
    override fun from(objOf: MedicalCaseEntry): MedicalCaseEntryDTO {
        return MedicalCaseEntryDTO(
            null,
            null,
            objectId = objOf.objectId,
            objectType = objOf.objectType,
            objectAuthor = objOf.meta?.let { metaConverter.from(it).securityModel.author },
            title = objOf.title?.plainStringToBase64Value(),
            subtitle = objOf.subtitle?.plainStringToBase64Value(),
            metaInformation = objOf.meta?.let { metaConverter.from(it) }
        )
    }

    /**
     * entryId copies the DTO id, and metaConverter.to likewise runs twice when metaInformation is
     * present.
     */
    override fun to(objFrom: MedicalCaseEntryDTO): MedicalCaseEntry {
        return MedicalCaseEntry(
            entryId = objFrom.id,
            objectId = objFrom.objectId,
            objectType = objFrom.objectType,
            objectAuthor = objFrom.metaInformation?.let { metaConverter.to(it).author },
            title = objFrom.title?.decoded,
            subtitle = objFrom.subtitle?.decoded,
            meta = objFrom.metaInformation?.let { metaConverter.to(it) }
        )
    }
}
