/*
 * Carries the metadata of one document as a mutable, Java-serializable object whose fields are
 * mostly nullable. The companion holds default coded values and two factory methods whose results
 * come entirely from the codedValuesDataSource of Epa.instance. Four further properties
 * (categories, submissionSet, folder and versions) keep their constructor values in backing
 * fields, but their getters always throw ClientErrorException, so copy, equals and hashCode leave
 * them out. copy rebuilds an instance from the constructor-stored fields, and equals and hashCode
 * compare those same fields value by value.
 */
package com.ibm.epa.client.model.document

import com.fasterxml.jackson.annotation.JsonIgnore
import com.ibm.epa.client.Epa
import com.ibm.epa.client.model.error.ClientErrorException
import com.ibm.epa.client.model.error.EpaException
import com.ibm.epa.client.model.hashCodeOf
import org.threeten.bp.Instant
import java.io.Serializable

@Suppress("Unused")
class Metadata internal constructor(
        var authors: MutableList<Author>?,

        @JsonIgnore
        val availabilityStatus: AvailabilityStatus = AvailabilityStatus.APPROVED,

        var classCode: ClassCode?,

        var comments: String?,

        var confidentialityCodes: MutableList<ConfidentialityCode>?,

        var creationTime: Instant?,

        val entryUUID: String?,

        var eventCodes: MutableList<EventCode>?,

        var formatCode: FormatCode?,

        val hash: String?,

        var healthcareFacilityTypeCode: HealthcareFacilityTypeCode?,

        val homeCommunityId: String?,

        var languageCode: String?,

        val legalAuthenticator: Person?,

        val mimeType: MimeType?,

        val objectType: String?,

        val patientId: String?,

        var practiceSettingCode: PracticeSettingCode?,

        val referenceIdList: List<String>?,

        val repositoryUniqueId: String?,

        var serviceStartTime: Instant?,

        var serviceStopTime: Instant?,

        val size: Long?,

        var title: String?,

        var typeCode: TypeCode?,

        val uniqueId: String?,

        val filename: String?,

        categories: List<DocumentCategory>? = null,

        submissionSet: SubmissionSet? = null,

        folder: Folder? = null,

        versions: List<Metadata>? = null
) : Serializable {

    /**
     * The defaults here hold no reference to any instance, while both factories reach shared state
     * through Epa.instance, so what they return depends on that object at the moment of the call.
     */
    companion object {

        /**
         * Assigned eagerly when the companion is initialised, unlike the coded defaults below,
         * which are built lazily.
         */
        val DEFAULT_LANGUAGE_CODE = "de-DE"

        /**
         * Built by lazy on first access and then reused, so every caller gets the same ClassCode
         * object; each coded default below follows the same pattern.
         */
        val DEFAULT_CLASS_CODE: ClassCode by lazy { ClassCode("DOK") }

        val DEFAULT_EVENT_CODE: EventCode by lazy { EventCode("H1") }

        val DEFAULT_FORMAT_CODE: FormatCode by lazy { FormatCode("urn:ihe:iti:xds:2017:mimeTypeSufficient") }

        val DEFAULT_HEALTHCARE_FACILITY_TYPE_CODE : HealthcareFacilityTypeCode by lazy { HealthcareFacilityTypeCode("PAT") }

        val DEFAULT_PRACTICE_SETTING_CODE : PracticeSettingCode by lazy { PracticeSettingCode("PAT") }

        val DEFAULT_TYPE_CODE: TypeCode by lazy { TypeCode("PATD") }


        /**
         * Builds metadata for a document upload.
         *
         * @param filename Filename of the document to upload.
         * @param mimeType Document mime type for the file.
         */
        fun forDocumentUpload(filename: String?, mimeType: MimeType? = null): Metadata =
                Epa.instance.codedValuesDataSource.documentUploadMetadata(filename, mimeType)


        /**
         * Prepares a Metadata object for structured upload.
         *
         * @param filename Filename of the document to upload.
         * @param formatCode FormatCode corresponding to the structured format to upload.
         */
        @Throws(EpaException::class)
        fun forStructuredUpload(filename: String?, formatCode: FormatCode?): Metadata =
                Epa.instance.codedValuesDataSource.structuredUploadMetadata(filename, formatCode)
    }


    @get:JsonIgnore
    @get:Throws(ClientErrorException::class)
    var categories: List<DocumentCategory>? = categories
        get() {
            // Every read throws, even when the constructor stored a non-null value; the backing
            // field is written but never read in this class.
            throw ClientErrorException("EPA 2.0 functionality.")
        }
        /**
         * Only code in the same module can assign a value, and no code can read it back through
         * this property.
         */
        internal set

    @JsonIgnore
    @get:Throws(ClientErrorException::class)
    var submissionSet: SubmissionSet? = submissionSet
        get() {
            throw ClientErrorException("EPA 2.0 functionality.")
        }
        internal set

    @JsonIgnore
    @get:Throws(ClientErrorException::class)
    var folder: Folder? = folder
        get() {
            throw ClientErrorException("EPA 2.0 functionality.")
        }
        internal set

    /**
     * Although this list holds other Metadata objects, equals and hashCode never touch it, so
     * comparing two instances does not descend into their versions.
     */
    @JsonIgnore
    @get:Throws(ClientErrorException::class)
    var versions: List<Metadata>? = versions
        get() {
            throw ClientErrorException("EPA 2.0 functionality.")
        }
        internal set


    /**
     * Every parameter defaults to the current value, so copy(title = "x") changes only the title.
     * Each list is passed on as the same reference, so a MutableList such as authors is shared
     * between the original and the copy unless a new list is given. The four properties whose
     * getters throw are not passed, so the new instance gets null for each of them.
     */
    fun copy(
            authors: MutableList<Author>? = this.authors,
            availabilityStatus: AvailabilityStatus = this.availabilityStatus,
            classCode: ClassCode? = this.classCode,
            comments: String? = this.comments,
            confidentialityCodes: MutableList<ConfidentialityCode>? = this.confidentialityCodes,
            creationTime: Instant? = this.creationTime,
            entryUUID: String? = this.entryUUID,
            eventCodes: MutableList<EventCode>? = this.eventCodes,
            formatCode: FormatCode? = this.formatCode,
            hash: String? = this.hash,
            healthcareFacilityTypeCode: HealthcareFacilityTypeCode? = this.healthcareFacilityTypeCode,
            homeCommunityId: String? = this.homeCommunityId,
            languageCode: String? = this.languageCode,
            legalAuthenticator: Person? = this.legalAuthenticator,
            mimeType: MimeType? = this.mimeType,
            objectType: String? = this.objectType,
            patientId: String? = this.patientId,
            practiceSettingCode: PracticeSettingCode? = this.practiceSettingCode,
            referenceIdList: List<String>? = this.referenceIdList,
            repositoryUniqueId: String? = this.repositoryUniqueId,
            serviceStartTime: Instant? = this.serviceStartTime,
            serviceStopTime: Instant? = this.serviceStopTime,
            size: Long? = this.size,
            title: String? = this.title,
            typeCode: TypeCode? = this.typeCode,
            uniqueId: String? = this.uniqueId,
            filename: String? = this.filename
    ): Metadata =
            Metadata(authors, availabilityStatus, classCode, comments, confidentialityCodes, creationTime, entryUUID,
                    eventCodes, formatCode, hash, healthcareFacilityTypeCode, homeCommunityId, languageCode,
                    legalAuthenticator, mimeType, objectType, patientId, practiceSettingCode, referenceIdList,
                    repositoryUniqueId, serviceStartTime, serviceStopTime, size, title, typeCode, uniqueId, filename)


    // equals and hashCode ignore categories, submissionSet, folder and versions
    override fun equals(other: Any?) =
            when {
                // The same reference is equal without any field being compared.
                this === other -> true
                // Requires the same runtime class. A null argument also ends here, because
                // other?.javaClass is then null and differs from javaClass.
                javaClass != other?.javaClass -> false
                else -> with(other as Metadata) {
                    // Inside with, unqualified names are other's fields and this@Metadata names
                    // the receiver. Lists compare element by element in order and Instant values
                    // by their time value, so two separately built instances with equal contents
                    // are equal.
                    authors == this@Metadata.authors &&
                            availabilityStatus == this@Metadata.availabilityStatus &&
                            classCode == this@Metadata.classCode &&
                            comments == this@Metadata.comments &&
                            confidentialityCodes == this@Metadata.confidentialityCodes &&
                            creationTime == this@Metadata.creationTime &&
                            entryUUID == this@Metadata.entryUUID &&
                            eventCodes == this@Metadata.eventCodes &&
                            formatCode == this@Metadata.formatCode &&
                            hash == this@Metadata.hash &&
                            healthcareFacilityTypeCode == this@Metadata.healthcareFacilityTypeCode &&
                            homeCommunityId == this@Metadata.homeCommunityId &&
                            languageCode == this@Metadata.languageCode &&
                            legalAuthenticator == this@Metadata.legalAuthenticator &&
                            mimeType == this@Metadata.mimeType &&
                            objectType == this@Metadata.objectType &&
                            patientId == this@Metadata.patientId &&
                            practiceSettingCode == this@Metadata.practiceSettingCode &&
                            referenceIdList == this@Metadata.referenceIdList &&
                            repositoryUniqueId == this@Metadata.repositoryUniqueId &&
                            serviceStartTime == this@Metadata.serviceStartTime &&
                            serviceStopTime == this@Metadata.serviceStopTime &&
                            size == this@Metadata.size &&
                            title == this@Metadata.title &&
                            typeCode == this@Metadata.typeCode &&
                            uniqueId == this@Metadata.uniqueId &&
                            filename == this@Metadata.filename
                }
            }

    /**
     * Passes to hashCodeOf every field that equals compares except availabilityStatus. Leaving a
     * field out still gives equal objects equal hashes; it only means that two instances differing
     * solely in status share a hash.
     */
    override fun hashCode() =
            hashCodeOf(authors, classCode, comments, confidentialityCodes, creationTime, entryUUID, eventCodes,
                    formatCode, hash, healthcareFacilityTypeCode, homeCommunityId, languageCode, legalAuthenticator,
                    mimeType, objectType, patientId, practiceSettingCode, referenceIdList, repositoryUniqueId,
                    serviceStartTime, serviceStopTime, size, title, typeCode, uniqueId, filename)
}
