/*
 * Builds a DocumentDetailPresentation from a Document and its MedicalCase list in one
 * toPresentation call. Document fields are copied or formatted, and the file type is translated to
 * the UI attachment type. Medical cases without a name are dropped. The injected feature config
 * decides whether the medical id row gets a value at all.
 */
package com.ibm.health.ega.ui.document.detail.presentation

import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.document.file.FileType
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.getSource
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ui.HuiAttachment
import com.ibm.health.ui.MedicalCaseEntryPresentation
import com.ibm.health.ui.util.toDayMonthYearDate

class DocumentDetailPresentationMapper constructor(private val featureConfigProvider: EgaFeatureConfigProvider) {

    /**
     * Any FileType other than the seven listed falls through to UNKNOWN, so the when always yields
     * a value.
     */
    private fun mapFileType(fileType: FileType): HuiAttachment.FileType {
        return when (fileType) {
            FileType.JPEG -> HuiAttachment.FileType.JPEG
            FileType.JPG -> HuiAttachment.FileType.JPG
            FileType.PNG -> HuiAttachment.FileType.PNG
            FileType.GIF -> HuiAttachment.FileType.GIF
            FileType.WEBP -> HuiAttachment.FileType.WEBP
            FileType.PDF -> HuiAttachment.FileType.PDF
            FileType.PKCS7MIME -> HuiAttachment.FileType.PKCS7MIME
            else -> HuiAttachment.FileType.UNKNOWN
        }
    }

    /**
     * The attachment list always holds exactly one entry, for the document's own file. The info
     * label becomes an empty string when the file type has no extension, and the source falls back
     * to ega_unknown if meta, author or the looked-up source is null.
     */
    fun toPresentation(document: Document, medicalCases: List<MedicalCase>): DocumentDetailPresentation {
        // medicalId is null while the MEDICAL_ID feature is off. When it is on, only an explicit
        // false gives ega_no, so both true and null give ega_yes.
        return DocumentDetailPresentation(
            title = document.title,
            sourceResId = document.meta?.author?.getSource() ?: R.string.ega_unknown,
            attachment = listOf(
                HuiAttachment.SlimAttachment(
                    document.provideIdentifier(),
                    mapFileType(document.fileType),
                    document.fileName
                )
            ),
            attachmentsInfoLabel = document.fileType.extension.orEmpty(),
            creationDateString = document.creationDate?.toDayMonthYearDate(),
            medicalId = if (featureConfigProvider.checkIfActivated(EgaFeature.MEDICAL_ID))
                if (document.medicalId == false) R.string.ega_no else R.string.ega_yes else null,
            docTypeValue = document.documentType?.text,
            origin = document.origin?.text,
            note = document.note,
            document = document,
            medicalCases = mapMedicalCases(medicalCases),
            copied = document.copied,
            copyDate = document.copyDate
        )
    }

    private fun mapMedicalCases(medicalCases: List<MedicalCase>): List<MedicalCaseEntryPresentation> {
        val result = mutableListOf<MedicalCaseEntryPresentation>()
        for (medicalCase in medicalCases) {
            // Cases with a null name are skipped and order is kept. For example, three cases with
            // one unnamed give two entries, and an empty input gives an empty list.
            medicalCase.name?.let {
                result.add(
                    MedicalCaseEntryPresentation(
                        medicalCase.identifier,
                        it
                    )
                )
            }
        }
        return result
    }
}
