/*
 * Enumerates the document mime types, each with its wire string and the lowercase file extensions
 * that map to it. The JsonProperty annotations make Jackson read and write each constant by its
 * mime string rather than its constant name. A companion set narrows the types to those allowed,
 * and a lookup uses the extension of a file name to pick one of them.
 */
package com.ibm.epa.client.model.document

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.EnumSet

/**
 * The mime types a document can have, with the file extensions that map to them.
 */
@Suppress("EnumEntryName")
enum class MimeType constructor(val mimeType: String, val extensions: Set<String>) {
    @JsonProperty("application/pdf")
    PDF("application/pdf", setOf("pdf")),
    @JsonProperty("image/jpeg")
    JPEG("image/jpeg", setOf("jpg", "jpeg")),
    @JsonProperty("image/tiff")
    TIFF("image/tiff", setOf("tif", "tiff")),
    /**
     * An empty extension set means recommendedValue never picks this type, even though it is
     * allowed.
     */
    @JsonProperty("text/plain")
    PLAINTEXT("text/plain", emptySet()),
    @JsonProperty("text/rtf")
    RTF("text/rtf", setOf("rtf")),
    @JsonProperty("application/vnd.openxmlformats-officedocument.wordprocessingml.document")
    MSWORD("application/vnd.openxmlformats-officedocument.wordprocessingml.document", emptySet()),
    @JsonProperty("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
    MSEXCEL("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", emptySet()),
    @JsonProperty("application/vnd.oasis.opendocument.text")
    ODTEXT("application/vnd.oasis.opendocument.text", emptySet()),
    @JsonProperty("application/vnd.oasis.opendocument.spreadsheet")
    ODSPREADSHEET("application/vnd.oasis.opendocument.spreadsheet", emptySet()),
    @JsonProperty("application/xml")
    XML("application/xml", setOf("xml")),
    @JsonProperty("application/hl7-v3")
    HL7v3("application/hl7-v3", emptySet()),
    @JsonProperty("application/pkcs7-mime")
    PKCS7_MIME("application/pkcs7-mime", emptySet()),
    @JsonProperty("application/fhir+xml")
    FHIR_XML("application/fhir+xml", emptySet())
    ;

    companion object {

        /**
         * Holds the seven constants not listed here, iterated in declaration order, so lookups see
         * PDF first.
         */
        val allowedValues: EnumSet<MimeType> = EnumSet.complementOf(EnumSet.of(MSWORD, MSEXCEL, ODTEXT, ODSPREADSHEET, PKCS7_MIME, FHIR_XML))

        /**
         * The first allowed mime type whose extensions contain the extension of [filename], or null if none does.
         */
        fun recommendedValue(filename: String): MimeType? {
            // A name with no dot gives an empty extension, which no set contains; lowercasing maps
            // "Scan.JPG" to JPEG.
            val extension = filename.substringAfterLast('.', "").lowercase()
            return allowedValues.find { extension in it.extensions }
        }

    }
}
