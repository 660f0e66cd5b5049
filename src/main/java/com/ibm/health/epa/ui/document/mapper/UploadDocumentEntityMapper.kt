/*
 * Turns an upload entity into a client Document whose bytes are read from the entity's file path
 * and whose metadata starts from what the metadata resolver returns for that path. The entity's
 * free-text values for role, speciality, class, type, facility, practice setting and event codes
 * are matched by display name against the default entity provider's coded-value lists. Single-code
 * fields fall back to the provider's defaults when nothing matches, while list fields stay null or
 * empty.
 */
package com.ibm.health.epa.ui.document.mapper

import com.ibm.epa.client.model.document.Author
import com.ibm.epa.client.model.document.AuthorInstitution
import com.ibm.epa.client.model.document.AuthorRole
import com.ibm.epa.client.model.document.AuthorSpecialty
import com.ibm.epa.client.model.document.AuthorTelecommunication
import com.ibm.epa.client.model.document.AuthorTelecommunicationEmail
import com.ibm.epa.client.model.document.AuthorTelecommunicationEquipmentType
import com.ibm.epa.client.model.document.AuthorTelecommunicationPhone
import com.ibm.epa.client.model.document.ClassCode
import com.ibm.epa.client.model.document.CodedValue
import com.ibm.epa.client.model.document.Document
import com.ibm.epa.client.model.document.EventCode
import com.ibm.epa.client.model.document.HealthcareFacilityTypeCode
import com.ibm.epa.client.model.document.Metadata
import com.ibm.epa.client.model.document.PracticeSettingCode
import com.ibm.epa.client.model.document.TypeCode
import com.ibm.health.epa.ui.document.usecase.UploadDocumentDefaultEntityProvider
import com.ibm.health.epa.ui.util.getByteArrayFromFile
import java.io.File

class UploadDocumentEntityMapper(
    private val metadataResolver: MetadataFileResolver,
    private val defaultEntityProvider: UploadDocumentDefaultEntityProvider
) {
    /**
     * Both steps use document.filePath: the resolver reads it for metadata first, then the file's
     * bytes become the document data.
     */
    fun entityToDocument(document: UploadDocumentEntity): Document {
        val metadata = toMetadata(document)
        val file = File(document.filePath)
        return Document(
            metadata = metadata,
            data = file.getByteArrayFromFile()
        )
    }

    /**
     * Each entity author becomes one Author with a single institution entry. Role and speciality
     * become one-element lists holding the first coded value whose display name matches, or null
     * when none matches.
     */
    fun getAuthors(uploadDocumentEntity: UploadDocumentEntity): List<Author> {
        return uploadDocumentEntity.authors.map {
            val familyName = it.familyName
            val givenName = it.givenName
            val title = it.title
            val nameSuffix = ""
            val authorInstitutionList = listOf(
                AuthorInstitution(it.institution, nameSuffix)
            )
            val telecomList = buildTelecoms(it)
            val roleList = defaultEntityProvider.getAllAuthorRole().findCodedValues<AuthorRole>(it.role ?: "")
            val specialityList =
                defaultEntityProvider.getAllAuthorSpeciality().findCodedValues<AuthorSpecialty>(it.speciality ?: "")
            Author(
                familyName = familyName,
                givenName = givenName,
                title = title,
                institution = authorInstitutionList,
                role = roleList,
                specialty = specialityList,
                telecommunication = telecomList
            )
        }
    }

    /**
     * Returns zero, one or two entries in a fixed order: a cellular phone entry first, then an
     * email entry. Each is added only if its value is non-null and non-blank, so a phone of "  "
     * with an email set yields just the email entry.
     */
    private fun buildTelecoms(it: UploadDocumentAuthorEntity): MutableList<AuthorTelecommunication> {
        val telecoms = mutableListOf<AuthorTelecommunication>()
        val phoneNumber = it.phoneNumber
        if (!phoneNumber.isNullOrBlank()) {
            telecoms.add(
                AuthorTelecommunicationPhone(
                    null,
                    AuthorTelecommunicationEquipmentType.CELLULAR_PHONE,
                    null,
                    null,
                    it.phoneNumber,
                    null
                )
            )
        }
        val email = it.email
        if (!email.isNullOrBlank()) {
            telecoms.add(
                AuthorTelecommunicationEmail(
                    it.email
                )
            )
        }
        return telecoms
    }

    private fun toMetadata(uploadDocumentEntity: UploadDocumentEntity): Metadata {
        // Only the fields assigned below are overwritten; any other field keeps the value the
        // resolver produced for this file.
        val metadata = metadataResolver.getMetadata(uploadDocumentEntity.filePath)
        metadata.authors = getAuthors(uploadDocumentEntity).toMutableList()
        // Class, facility, practice setting and type codes follow one pattern: take the first
        // entry whose display name equals the entity's string, or else the provider's matching
        // default.
        metadata.classCode = defaultEntityProvider
            .getAllClassCode()
            .findCodedValue<ClassCode>(uploadDocumentEntity.kind.classCode)
            ?: defaultEntityProvider.getDefaultClassCode()
        metadata.creationTime = uploadDocumentEntity.creationTime.toInstant()
        // Unlike the single codes, event codes have no default: a match yields a list with that
        // one code, and no match yields an empty mutable list.
        metadata.eventCodes =
            defaultEntityProvider.getAllEventCode().findCodedValues<EventCode>(uploadDocumentEntity.source.eventCodeList ?: "")
                ?.toMutableList() ?: mutableListOf()
        metadata.healthcareFacilityTypeCode =
            defaultEntityProvider
                .getAllHealthFacilityCode()
                .findCodedValue<HealthcareFacilityTypeCode>(uploadDocumentEntity.source.healthCareFacilityTypeCode)
                ?: defaultEntityProvider.getDefaultFacilityTypeCode()
        // Copied as-is, with no lookup against a coded-value list.
        metadata.languageCode = uploadDocumentEntity.kind.languageCode
        metadata.practiceSettingCode = defaultEntityProvider
            .getAllPracticeSettingCode()
            .findCodedValue<PracticeSettingCode>(uploadDocumentEntity.source.practiceSettingCode)
            ?: defaultEntityProvider.getDefaultPracticeCode()
        metadata.title = uploadDocumentEntity.title
        metadata.typeCode = defaultEntityProvider
            .getAllTypeCode()
            .findCodedValue<TypeCode>(uploadDocumentEntity.kind.typeCode)
            ?: defaultEntityProvider.getDefaultTypeCode()
        metadata.comments = uploadDocumentEntity.note
        // A missing start or end time stays null instead of failing the conversion.
        metadata.serviceStartTime = uploadDocumentEntity.source.startTime?.toInstant()
        metadata.serviceStopTime = uploadDocumentEntity.source.endTime?.toInstant()
        val confidentialityCode = uploadDocumentEntity.confidentialityCode
        if (confidentialityCode != null) {
            // Appends to whatever confidentiality codes the resolver supplied and treats a null
            // list as empty. There is no duplicate check, so resolver codes [A] plus entity code A
            // give [A, A].
            metadata.confidentialityCodes = (metadata.confidentialityCodes.orEmpty() + confidentialityCode).toMutableList()
        }
        return metadata
    }

    // Single-element list with the first value whose display name matches, or null if none matches.
    private fun <T : CodedValue> List<CodedValue>.findCodedValues(codedValueString: String): List<T>? {
        // Wraps the match in a fresh one-element list typed to T, so callers can assign it
        // directly or convert it to a mutable list.
        return this.find { it.displayName == codedValueString }?.let { listOf(it as T) }
    }

    // First value whose display name matches, or null if none matches.
    private fun <T : CodedValue> List<CodedValue>.findCodedValue(codedValueString: String): T? {
        // The null result lets callers chain ?: to a provider default when the lookup finds
        // nothing.
        return this.find { it.displayName == codedValueString } as? T
    }
}
