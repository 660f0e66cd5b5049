package com.ibm.health.epa.ui.document.mapper

import com.ibm.epa.client.model.document.Author
import com.ibm.epa.client.model.document.AuthorTelecommunicationEmail
import com.ibm.epa.client.model.document.AuthorTelecommunicationPhone
import com.ibm.epa.client.model.document.ConfidentialityCode
import com.ibm.epa.client.model.document.EventCode
import com.ibm.epa.client.model.document.FormatCode
import com.ibm.epa.client.model.document.Metadata
import com.ibm.epa.client.model.permission.DirectoryServiceEntry
import com.ibm.epa.client.model.permission.Permission
import com.ibm.health.common.android.utils.ResourceProvider
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.document.usecase.UploadDocumentDefaultEntityProvider
import com.ibm.health.epa.ui.permission.usecase.PermissionsFilterUseCase
import com.ibm.health.ui.util.listOfNotBlankElseNull
import com.ibm.health.ui.util.toDayMonthYearDate
import com.ibm.health.ui.util.toZoneDateTime
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/**
 * Builds UI document presentations from client Metadata, using defaultEntityProvider codes to
 * classify each document and resourceProvider for its labels.
 */
class EpaDocumentEntityMapper(
    private val resourceProvider: ResourceProvider,
    private val defaultEntityProvider: UploadDocumentDefaultEntityProvider,
    private val permissionsFilterUseCase: PermissionsFilterUseCase
) {

    fun metadataToEntities(
        metadata: List<Metadata>,
        permissions: Iterable<Pair<Permission, DirectoryServiceEntry>>
    ) = metadata.map { metadataToEntity(it, permissions) }

    /**
     * A null title falls back to the filename. A null comment, practice setting or event code list
     * becomes an empty string.
     */
    fun metadataToEntity(
        metadata: Metadata,
        permissions: Iterable<Pair<Permission, DirectoryServiceEntry>>
    ) = EpaDocumentPresentation.EpaDocument(
        fileId = metadata.uniqueId,
        title = metadata.title ?: metadata.filename,
        subtitle = getSubtitle(metadata),
        confidentialityLabel = getConfidentialityLabel(metadata.confidentialityCodes),
        creationTimestamp = metadata.creationTime.toZoneDateTime(),
        authors = toAuthorEntities(metadata.authors),
        permissionCount = countFilteredConfidentialityCodes(metadata, permissions),
        isInsurantConfidentiality = metadata.confidentialityCodes.any {
            it == defaultEntityProvider.getHcpoEquivalentConfidentialityCode()
        },
        filename = metadata.filename,
        size = metadata.size,
        comment = metadata.comments ?: "",
        classCodeValue = metadata.classCode.displayName,
        typeCodeValue = metadata.typeCode.displayName,
        mimeType = metadata.mimeType,
        languageCodeValue = metadata.languageCode,
        healthcareFacilityTypeCodeValue = metadata.healthcareFacilityTypeCode.displayName,
        practiceSettingCodeValue = metadata.practiceSettingCode?.displayName ?: "",
        eventCodeValues = metadata.eventCodes?.joinEventCodes() ?: "",
        servicePeriod = getServicePeriod(metadata.serviceStartTime, metadata.serviceStopTime),
        confidentialityCodes = metadata.confidentialityCodes,
        documentType = metadata.formatCode.toDocumentType()
    )

    /**
     * Codes are matched by equality against the provider's format codes. A null or unmatched code
     * maps to OTHER.
     */
    private fun FormatCode?.toDocumentType() =
        when (this) {
            defaultEntityProvider.formatCodeMedicalId -> DocumentType.EMERGENCY_DATA
            defaultEntityProvider.formatCodeMedicalReport -> DocumentType.DOCTOR_LETTER
            defaultEntityProvider.formatCodeMedicationPlan -> DocumentType.MEDICATION_PLAN
            defaultEntityProvider.formatCodePersonalStatements -> DocumentType.PERSONAL_DATA
            else -> DocumentType.OTHER
        }

    /**
     * The result is empty only when both ends are null. A single missing end shows the no-date
     * text, e.g. "<start> - <no-date text>".
     */
    fun getServicePeriod(
        serviceStartTime: Instant?,
        serviceStopTime: Instant?
    ) = if (serviceStartTime == null && serviceStopTime == null) "" else "${serviceStartTime.formatDate()} - ${serviceStopTime.formatDate()}"

    fun getSubtitle(metadata: Metadata): String {
        if (metadata.authors.isEmpty()) {
            return ""
        }
        // With the insurant code present and at least two authors, the second author is shown.
        // Otherwise the first is shown. The size check keeps index 1 in range.
        val authorPresentation = if (metadata.confidentialityCodes.contains(defaultEntityProvider.getInsurantConfidentialityCode()) && metadata.authors.size >= 2) {
            metadata.authors[1]
        } else {
            metadata.authors[0]
        }
        // The first institution name wins. Without one, the non-blank title, given and family
        // names are joined with spaces, or an empty string is used when that list is null.
        return authorPresentation.institution?.firstOrNull()?.name
            ?: (listOfNotBlankElseNull(
                authorPresentation.title,
                authorPresentation.givenName,
                authorPresentation.familyName
            )?.joinToString(separator = " ") ?: "")
    }

    /**
     * Lists one event code display name per line.
     */
    private fun List<EventCode>.joinEventCodes() = joinToString(separator = "\n") { it.displayName }

    private fun getConfidentialityLabel(confidentialityCode: List<ConfidentialityCode>): String {
        return when {
            // The insurant code is checked first, so a list holding both codes gets the "me"
            // label.
            confidentialityCode.contains(defaultEntityProvider.getInsurantConfidentialityCode()) ->
                resourceProvider.getString(R.string.epa_confidentiality_me_text)
            confidentialityCode.contains(defaultEntityProvider.getHcpoConfidentialityCode()) ->
                resourceProvider.getString(R.string.epa_documents_filter_confidentiality_doctors_text)
            else -> resourceProvider.getString(R.string.epa_document_other_code_label)
        }
    }

    private fun countFilteredConfidentialityCodes(
        metadata: Metadata,
        permissions: Iterable<Pair<Permission, DirectoryServiceEntry>>
    ): Int {
        // The permission count is the number of permissions the filter keeps for this document's
        // confidentiality codes.
        return permissionsFilterUseCase.execute(
            metadata.confidentialityCodes,
            permissions
        ).size
    }

    private fun toAuthorEntities(authors: List<Author>?) = authors?.map { toAuthorEntity(it) }

    /**
     * If several phone or email entries exist, the last one of each kind wins. A missing kind
     * stays an empty string.
     */
    private fun toAuthorEntity(author: Author): UploadDocumentAuthorEntity {
        var authorPhoneNumber = ""
        var authorEmail = ""
        author.telecommunication?.forEach {
            when (it) {
                is AuthorTelecommunicationPhone -> {
                    authorPhoneNumber = it.subscriberNumber
                }
                is AuthorTelecommunicationEmail -> {
                    authorEmail = it.emailAddress
                }
            }
        }
        // This changes the passed Author. Empty role and specialty lists become null, so get(0)
        // below is never called on an empty list, where it would throw.
        if (author.role?.isEmpty() == true) {
            author.role = null
        }
        if (author.specialty?.isEmpty() == true) {
            author.specialty = null
        }

        return UploadDocumentAuthorEntity(
            identifier = author.identifier,
            organizationName = author.institution?.firstOrNull()?.name ?: "",
            prefix = author.title,
            firstName = author.givenName,
            lastName = author.familyName,
            roleDisplayName = author.role?.get(0)?.displayName,
            specialtyDisplayName = author.specialty?.get(0)?.displayName,
            phoneNumber = authorPhoneNumber,
            emailAddress = authorEmail,
            suffix = author.nameSuffix
        )
    }

    /**
     * Formats in the device's default zone. A null instant gives the no-date text.
     */
    private fun Instant?.formatDate(): String {
        return this?.let { instant ->
            ZonedDateTime.ofInstant(instant, ZoneId.systemDefault())
                .toDayMonthYearDate()
        } ?: resourceProvider.getString(R.string.epa_no_date)
    }
}
