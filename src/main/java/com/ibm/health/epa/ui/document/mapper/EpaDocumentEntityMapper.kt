/*
 * Turns document metadata from the ePA client into EpaDocument presentation entities for the UI.
 * metadataToEntities maps each Metadata through metadataToEntity, which fills every field from the
 * metadata, falls back to empty strings where values are missing, and uses private helpers for the
 * subtitle, confidentiality label, author entities, service period and document type. The default
 * entity provider supplies the confidentiality and format codes these helpers compare against, and
 * the resource provider supplies localized labels. The permissions filter use case yields the
 * person count. Nothing is kept between calls, so each entity depends only on the arguments passed
 * in.
 */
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

class EpaDocumentEntityMapper(
    private val resourceProvider: ResourceProvider,
    private val defaultEntityProvider: UploadDocumentDefaultEntityProvider,
    private val permissionsFilterUseCase: PermissionsFilterUseCase
) {

    /**
     * Keeps the input order and passes the same permissions to every document, so the filter use
     * case runs once per document.
     */
    fun metadataToEntities(
        metadata: List<Metadata>,
        permissions: Iterable<Pair<Permission, DirectoryServiceEntry?>>
    ) = metadata.map { metadataToEntity(it, permissions) }

    /**
     * Throws a NullPointerException when creationTime or mimeType is null, so callers must pass
     * only metadata that carries both. The title prefers the metadata title, then the filename,
     * then an empty string.
     */
    fun metadataToEntity(
        metadata: Metadata,
        permissions: Iterable<Pair<Permission, DirectoryServiceEntry?>>
    ) = EpaDocumentPresentation.EpaDocument(
        uniqueId = metadata.uniqueId.orEmpty(),
        title = (metadata.title ?: metadata.filename).orEmpty(),
        subtitle = getSubtitle(metadata),
        text = getConfidentialityLabel(metadata.confidentialityCodes.orEmpty()),
        creationTime = metadata.creationTime!!.toZoneDateTime(),
        authors = toAuthorEntities(metadata.authors),
        persons = countFilteredConfidentialityCodes(metadata, permissions),
        showInfoBlock = metadata.confidentialityCodes.orEmpty().any {
            // The info block shows when any confidentiality code equals the provider's
            // HCPO-equivalent code; a null or empty list hides it.
            it == defaultEntityProvider.getHcpoEquivalentConfidentialityCode()
        },
        uri = metadata.filename.orEmpty(),
        size = metadata.size,
        comments = metadata.comments ?: "",
        classCode = metadata.classCode?.displayName.orEmpty(),
        typeCode = metadata.typeCode?.displayName.orEmpty(),
        mimeType = metadata.mimeType!!,
        language = metadata.languageCode.orEmpty(),
        facilityTypeCode = metadata.healthcareFacilityTypeCode?.displayName.orEmpty(),
        settingCode = metadata.practiceSettingCode?.displayName ?: "",
        eventCodeList = metadata.eventCodes?.joinEventCodes() ?: "",
        servicePeriod = getServicePeriod(metadata.serviceStartTime, metadata.serviceStopTime),
        confCodeList = metadata.confidentialityCodes.orEmpty(),
        type = metadata.formatCode.toDocumentType()
    )

    /**
     * Compares by equality against the provider's format codes in this order and takes the first
     * match; a format code that matches none becomes OTHER.
     */
    private fun FormatCode?.toDocumentType() =
        when (this) {
            defaultEntityProvider.getFormatCodeMedicalId() -> DocumentType.EMERGENCY_DATA
            defaultEntityProvider.getFormatCodeMedicalReport() -> DocumentType.DOCTOR_LETTER
            defaultEntityProvider.getFormatCodeMedicationPlan() -> DocumentType.MEDICATION_PLAN
            defaultEntityProvider.getFormatCodePersonalStatements() -> DocumentType.PERSONAL_DATA
            else -> DocumentType.OTHER
        }

    /**
     * Yields an empty string only when both instants are null. If just one is missing, its side
     * shows the no-date text: for example, a start with no stop gives the formatted start date,
     * then " - ", then that text.
     */
    fun getServicePeriod(
        serviceStartTime: Instant?,
        serviceStopTime: Instant?
    ) = if (serviceStartTime == null && serviceStopTime == null) "" else "${serviceStartTime.formatDate()} - ${serviceStopTime.formatDate()}"

    /**
     * Picks the author to show. With the insurant confidentiality code and at least two authors it
     * uses the second one, otherwise the first; a single author with the insurant code still
     * yields authors[0].
     */
    fun getSubtitle(metadata: Metadata): String {
        if (metadata.authors.isNullOrEmpty()) {
            return ""
        }
        val authors = metadata.authors!!
        val authorPresentation = if (metadata.confidentialityCodes.orEmpty().contains(defaultEntityProvider.getInsurantConfidentialityCode()) && authors.size >= 2) {
            authors[1]
        } else {
            authors[0]
        }
        // The first institution name wins. Without one, the title, given name and family name
        // returned by listOfNotBlankElseNull are joined with spaces, and a null result gives an
        // empty string.
        return authorPresentation.institution?.firstOrNull()?.name
            ?: (listOfNotBlankElseNull(
                authorPresentation.title,
                authorPresentation.givenName,
                authorPresentation.familyName
            )?.joinToString(separator = " ") ?: "")
    }

    /**
     * Each event code becomes one line; a code without a display name contributes an empty line.
     */
    private fun List<EventCode>.joinEventCodes() = joinToString(separator = "\n") { it.displayName.orEmpty() }

    /**
     * The insurant code is checked before the HCPO code, so a list holding both gets the "me"
     * label. A list with neither, including an empty one, gets the other-code label.
     */
    private fun getConfidentialityLabel(confidentialityCode: List<ConfidentialityCode>): String {
        return when {
            confidentialityCode.contains(defaultEntityProvider.getInsurantConfidentialityCode()) ->
                resourceProvider.getString(R.string.epa_confidentiality_me_text)
            confidentialityCode.contains(defaultEntityProvider.getHcpoConfidentialityCode()) ->
                resourceProvider.getString(R.string.epa_documents_filter_confidentiality_doctors_text)
            else -> resourceProvider.getString(R.string.epa_document_other_code_label)
        }
    }

    /**
     * Returns the size of whatever the permissions filter use case yields for this document's
     * confidentiality codes (empty when null) and the given permissions.
     */
    private fun countFilteredConfidentialityCodes(
        metadata: Metadata,
        permissions: Iterable<Pair<Permission, DirectoryServiceEntry?>>
    ): Int {
        return permissionsFilterUseCase.execute(
            metadata.confidentialityCodes.orEmpty(),
            permissions
        ).size
    }

    /**
     * A null author list stays null instead of becoming empty.
     */
    private fun toAuthorEntities(authors: List<Author>?) = authors?.map { toAuthorEntity(it) }

    /**
     * Walks all telecommunication entries; when there are several phones or emails, the last one
     * of each kind wins, and a missing value stays an empty string.
     */
    private fun toAuthorEntity(author: Author): UploadDocumentAuthorEntity {
        var authorPhoneNumber = ""
        var authorEmail = ""
        author.telecommunication?.forEach {
            when (it) {
                is AuthorTelecommunicationPhone -> {
                    authorPhoneNumber = it.subscriberNumber.orEmpty()
                }
                is AuthorTelecommunicationEmail -> {
                    authorEmail = it.emailAddress.orEmpty()
                }
            }
        }
        // Empty role and specialty lists are set to null on the passed Author itself, so the
        // get(0) calls below run only on non-empty lists; the caller's object keeps this change.
        if (author.role?.isEmpty() == true) {
            author.role = null
        }
        if (author.specialty?.isEmpty() == true) {
            author.specialty = null
        }

        return UploadDocumentAuthorEntity(
            id = author.identifier,
            institution = author.institution?.firstOrNull()?.name ?: "",
            title = author.title,
            givenName = author.givenName,
            familyName = author.familyName,
            role = author.role?.get(0)?.displayName,
            speciality = author.specialty?.get(0)?.displayName,
            phoneNumber = authorPhoneNumber,
            email = authorEmail,
            nameSuffix = author.nameSuffix
        )
    }

    /**
     * Converts in the device's default time zone, so near midnight the shown day can differ from
     * the UTC day; null gives the localized no-date text.
     */
    private fun Instant?.formatDate(): String {
        return this?.let { instant ->
            ZonedDateTime.ofInstant(instant, ZoneId.systemDefault())
                .toDayMonthYearDate()
        } ?: resourceProvider.getString(R.string.epa_no_date)
    }
}
