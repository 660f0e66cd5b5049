/*
 * Downloads one document and prepares it for display. The bytes are fetched by unique ID on the IO
 * dispatcher, and XML documents are classified by XmlDocumentParser. A doctor letter's Base64
 * payload is decoded and labelled as PDF, and structured XML types get a dated name from string
 * resources. The result is an AttachmentEntity plus bytes in a DownloadedDocumentEntity.
 */
package com.ibm.health.epa.ui.document.usecase

import android.util.Base64
import com.ensody.reactivestate.dispatchers
import com.ibm.epa.client.model.document.DocumentRepository
import com.ibm.epa.client.model.document.MimeType
import com.ibm.health.common.android.utils.ResourceProvider
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.xml.XmlDocumentParser
import com.ibm.health.epa.ui.document.detail.AttachmentEntity
import com.ibm.health.epa.ui.document.detail.DocumentDetailFragment
import com.ibm.health.epa.ui.document.mapper.DocumentType
import com.ibm.health.epa.ui.document.mapper.EpaDocumentPresentation
import com.ibm.health.epa.ui.util.HuiFileType
import com.ibm.health.ui.util.toDayMonthYearDate
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDate
import java.io.File

class DownloadDocumentUseCase(
    private val documentRepository: DocumentRepository,
    private val xmlParser: XmlDocumentParser,
    private val resourceProvider: ResourceProvider
) {

    /**
     * Doctor letters become PDF because their payload was decoded. The three structured types give
     * null, so the returned entity keeps the stored type while the attachment gets none; OTHER
     * keeps the given type.
     */
    private fun resolveMimeType(xmlType: DocumentType, mimeType: MimeType?): MimeType? {
        return when (xmlType) {
            DocumentType.DOCTOR_LETTER -> MimeType.PDF
            DocumentType.MEDICATION_PLAN,
            DocumentType.EMERGENCY_DATA,
            DocumentType.PERSONAL_DATA -> null
            DocumentType.OTHER -> mimeType
        }
    }

    suspend fun execute(documentEntity: EpaDocumentPresentation.EpaDocument): DownloadedDocumentEntity {
        // Only this document's entry is read from the returned map; a missing entry leads to
        // EmptyDocumentException below.
        var data: ByteArray? = withContext(dispatchers.io) {
            documentRepository.download(listOf(documentEntity.uniqueId)).await()[documentEntity.uniqueId]
        }
        var xmlType: DocumentType? = null
        var mimeType = documentEntity.mimeType

        if (data == null) {
            throw DocumentDetailFragment.EmptyDocumentException()
        }

        var resolvedName = getFileName(documentEntity.mimeType, documentEntity.uri)
        var resolvedMimeType: MimeType? = documentEntity.mimeType

        if (documentEntity.mimeType == MimeType.XML) {
            xmlType = xmlParser.getXmlType(data.inputStream())
            if (xmlType == DocumentType.DOCTOR_LETTER) {
                val doctorLetterFile = xmlParser.parseDoctorLetter(data.inputStream())
                // From here on, data holds the decoded bytes rather than the XML.
                data = Base64.decode(doctorLetterFile, Base64.DEFAULT)
            }
            resolvedMimeType = resolveMimeType(xmlType, documentEntity.mimeType)
            if (null != resolvedMimeType) {
                mimeType = resolvedMimeType
            }
            resolvedName = resolveFileName(xmlType, resolvedMimeType, documentEntity.uri)
        }

        val att = AttachmentEntity(
            documentEntity.title,
            resolvedName,
            mimeType = resolvedMimeType,
            xmlType,
            data!!.size.toLong()
        )
        return DownloadedDocumentEntity(data, att, mimeType)
    }

    /**
     * Appends an extension only when the URI has none. For example, "report" with a type whose
     * HuiFileType extension is "pdf" becomes "report.pdf", while "report.txt" or a null type is
     * returned unchanged.
     */
    fun getFileName(mimeType: MimeType?, uri: String): String {
        var resolvedName = uri
        if (mimeType != null && File(uri).extension.isBlank()) {
            val fileType = mimeType.mimeType.let { HuiFileType.findByMimeType(it) }
            val hintText = fileType.extension
            if (hintText.isNotBlank()) {
                resolvedName = "${uri}.${hintText}"
            }
        }
        return resolvedName
    }

    /**
     * Medication plans, emergency data and personal statements are named by today's date plus a
     * localized postfix, ignoring the URI; other types fall back to getFileName.
     */
    private fun resolveFileName(xmlType: DocumentType, mimeType: MimeType?, uri: String): String {
        val dateString = LocalDate.now().toDayMonthYearDate()
        return when (xmlType) {
            DocumentType.DOCTOR_LETTER -> getFileName(mimeType, uri)
            DocumentType.MEDICATION_PLAN -> "${dateString}_${resourceProvider.getString(R.string.epa_document_file_name_postfix_medication_paln)}"
            DocumentType.EMERGENCY_DATA -> "${dateString}_${resourceProvider.getString(R.string.epa_document_file_name_postfix_emergency_data)}"
            DocumentType.PERSONAL_DATA -> "${dateString}_${resourceProvider.getString(R.string.epa_document_file_name_postfix_personal_statement)}"
            DocumentType.OTHER -> getFileName(mimeType, uri)
        }
    }
}
