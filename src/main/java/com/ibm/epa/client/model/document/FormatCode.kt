/*
 * Describes a document format code in the format-code value set, passed to CodedValue as
 * ValueSet.FORMAT_CODES. The fixed-code factories in the companion call the String constructor.
 * That constructor delegates with an empty code system and display name, then overwrites both from
 * the value-set lookup. The list accessors return either the whole value set or the codes that the
 * Epa singleton's coded-values data source recommends for a MIME type.
 */
package com.ibm.epa.client.model.document

import com.fasterxml.jackson.annotation.JsonIgnore
import com.ibm.epa.client.Epa
import com.ibm.epa.client.model.error.ClientErrorException
import com.ibm.epa.client.model.error.EpaException
import java.io.Serializable

@ExperimentalUnsignedTypes
data class FormatCode(
    override val code: String?,
    override var codeSystem: String?,
    override var displayName: String?
) : CodedValue(code, codeSystem, displayName, ValueSet.FORMAT_CODES), Serializable {

    val isStructuredDocument: Boolean
        @JsonIgnore
        @Throws(ClientErrorException::class)
        get() = throw ClientErrorException("EPA 2.0 functionality.")

    companion object {

        // This has no backing field, so every read runs the value-set query again and can throw
        // EpaException.
        val allValues: List<FormatCode>
            @Throws(EpaException::class)
            get() = allValues(ValueSet.FORMAT_CODES, FormatCode::class.java)

        @Throws(EpaException::class)
        fun getRecommendedValues(mimeType: MimeType): List<FormatCode> =
            Epa.instance.codedValuesDataSource.getRecommendedValues(mimeType)

        // Each call builds a new instance through the lookup constructor, so a failed lookup shows
        // up here as EpaException.
        fun medicalID(): FormatCode = FormatCode("urn:gematik:ig:Notfalldatensatz:r3.1")

        @Throws(EpaException::class)
        fun eab(): FormatCode = FormatCode("urn:gematik:ig:Arztbrief:r3.1")

        @Throws(EpaException::class)
        fun emp(): FormatCode = FormatCode("urn:gematik:ig:Medikationsplan:r3.1")

        // This builds the same code string as eab(). Data-class equality compares code, code
        // system and display name, so the two results are equal whenever the lookup returns the
        // same entry.
        @Deprecated(message = "Use eab instead, which matches the official category name")
        fun medicalReport(): FormatCode = FormatCode("urn:gematik:ig:Arztbrief:r3.1")

        @Deprecated(message = "Use emp instead, which matches the official category name")
        fun medicationPlan(): FormatCode = FormatCode("urn:gematik:ig:Medikationsplan:r3.1")

        fun personalStatements(): FormatCode = FormatCode("urn:gematik:ig:DatensatzPersoenlicheErklaerungen:r3.1")

        @Throws(EpaException::class)
        fun mimeTypeSufficient(): FormatCode = FormatCode("urn:ihe:iti:xds:2017:mimeTypeSufficient")

        @Throws(ClientErrorException::class)
        fun empConsent(): FormatCode = throw ClientErrorException("EPA 2.0 functionality.")

        @Throws(ClientErrorException::class)
        fun prescription(): FormatCode = throw ClientErrorException("EPA 2.0 functionality.")

        @Throws(ClientErrorException::class)
        fun eau(): FormatCode = throw ClientErrorException("EPA 2.0 functionality.")

        @Throws(ClientErrorException::class)
        fun vaccination(): FormatCode = throw ClientErrorException("EPA 2.0 functionality.")

        //<!-- TODO add appropriate coded value -->
        @Throws(ClientErrorException::class)
        fun mothersRecord(): FormatCode = throw ClientErrorException("EPA 2.0 functionality.")

        @Throws(ClientErrorException::class)
        fun childsRecordExaminations(): FormatCode = throw ClientErrorException("EPA 2.0 functionality.")
        //<!-- TODO add appropriate coded value -->
        @Throws(ClientErrorException::class)
        fun childsRecordNotes(): FormatCode = throw ClientErrorException("EPA 2.0 functionality.")
        //<!-- TODO add appropriate coded value -->
        @Throws(ClientErrorException::class)
        fun childsRecordParticipationCard(): FormatCode = throw ClientErrorException("EPA 2.0 functionality.")
        //<!-- TODO add appropriate coded value -->
        @Throws(ClientErrorException::class)
        fun dentalRecord(): FormatCode = throw ClientErrorException("EPA 2.0 functionality.")
    }

    /**
     * Creates a format code from the given code, taking code system and display name from the format code value set.
     */
    @Throws(EpaException::class)
    constructor(formatCode: String) : this(formatCode, "", "") {
        // Any EpaException from this lookup propagates out of the constructor, and no instance is
        // created.
        val format: FormatCode = getValueFromCode(formatCode, ValueSet.FORMAT_CODES, FormatCode::class.java)
        // codeSystem and displayName are var so they can be replaced here after the delegated call
        // set them to empty strings. equals and hashCode use both fields, so an instance only
        // compares correctly after these assignments.
        codeSystem = format.codeSystem
        displayName = format.displayName
    }

}
