/*
 * Builds the app's fixed catalogue of DocumentType values, one per upload category, each pairing a
 * localized display name with a page limit, a paper format, an upload size class, three metadata
 * codes and a supported flag. initialize must run with a Context before anything reads the
 * properties, because each is lateinit and throws UninitializedPropertyAccessException until
 * assigned. Display strings are resolved at that moment, so they reflect the Context's resources
 * at initialization time and stay fixed until initialize is called again. findByVorgang maps a
 * metaVorgang code back to a type by scanning the list that the private all getter assembles fresh
 * on each access.
 */
package de.fendevia.serviceapp.modules.service.sendDocument

import android.content.Context

import de.fendevia.serviceapp.R

/**
 * Object which manages the fixed static Document Types
 */
object FixedDocumentTypes {
    /**
     * Each property is lateinit so the object can exist before a Context is available; none holds
     * a value until initialize assigns it, and reading one earlier throws
     * UninitializedPropertyAccessException rather than returning null.
     */
    lateinit var DISABILITY: DocumentType
    lateinit var CHILD_SICKNESS_PAYMENT_CERTIFICATE: DocumentType
    lateinit var INVOICE: DocumentType
    lateinit var TAX_ASSESSMENT_VOLUNTARY_INSURANCE: DocumentType
    lateinit var TAX_ASSESSMENT_FAMILY_INSURANCE: DocumentType
    lateinit var TAX_ASSESSMENT_MOTHERS_PAYMENT: DocumentType
    lateinit var TAX_ASSESSMENT_ILLNESS_PAYMENT: DocumentType
    lateinit var TAX_ASSESSMENT_ADDITIONAL_PAYMENT_RELIEF: DocumentType
    lateinit var SEPA: DocumentType
    lateinit var CERTIFICATE_OF_BIRTH_VOLUNTARY_INSURANCE: DocumentType
    lateinit var CERTIFICATE_OF_BIRTH_FAMILY_INSURANCE: DocumentType
    lateinit var CERTIFICATE_OF_BIRTH_MOTHERS_PAYMENT: DocumentType
    lateinit var SCHOOL_CERTIFICATE_VOLUNTARY_INSURANCE: DocumentType
    lateinit var SCHOOL_CERTIFICATE_FAMILY_INSURANCE: DocumentType
    lateinit var ENROLLMENT_VOLUNTARY_INSURANCE: DocumentType
    lateinit var ENROLLMENT_FAMILY_INSURANCE: DocumentType
    lateinit var ENROLLMENT_STUDENT_INSURANCE: DocumentType
    lateinit var FAMILY_QUESTIONNAIRE: DocumentType
    lateinit var ACCIDENT_QUESTIONNAIRE: DocumentType
    lateinit var BONUS: DocumentType
    lateinit var OTHER: DocumentType
    lateinit var CERTIFICATE_REQUEST_GENERAL: DocumentType
    lateinit var CERTIFICATE_REQUEST_EMPLOYER: DocumentType
    lateinit var CERTIFICATE_REQUEST_STUDENT: DocumentType
    /**
     * Declared and assigned like the others, but its documentType key is the string DIGA rather
     * than the property name.
     */
    lateinit var DIGITAL_APPLICATION: DocumentType
    @JvmStatic
    fun initialize(context: Context) {
        // DISABILITY is limited to one A5 page with singleFileOnly true. metaGroup and metaVorgang
        // both carry AU2, so findByVorgang("AU2") returns this entry, which is the first one in
        // the scanned list.
        DISABILITY = DocumentType(
            documentType = "DISABILITY",
            documentTypeName = context.getString(R.string.service_item_send_document_disability),
            maxPages = 1,
            documentFormat = DocumentFormat.A5,
            singleFileOnly = true,
            sizeLimit = DocumentUploadSize.NORMAL,
            metaGroup = "AU2",
            metaVorgang = "AU2",
            metaDocType = "ZISCMIGAUB",
            supported = true,
        )
        // Allows up to two A4 pages. singleFileOnly is not passed here, so this entry and the
        // others built without it take whatever default DocumentType declares.
        CHILD_SICKNESS_PAYMENT_CERTIFICATE = DocumentType(
            documentType = "CHILD_SICKNESS_PAYMENT_CERTIFICATE",
            documentTypeName = context.getString(R.string.service_item_send_document_child_sickness_payment_certificate),
            maxPages = 2,
            documentFormat = DocumentFormat.A4,
            sizeLimit = DocumentUploadSize.NORMAL,
            metaGroup = "KIKG",
            metaVorgang = "KIKG001",
            metaDocType = "ZISCMI0031",
            supported = true,
        )
        // Int.MAX_VALUE, the largest Int (2147483647), is the page limit for INVOICE and most
        // later entries, so any page count held in an Int is at most this value.
        INVOICE = DocumentType(
            documentType = "INVOICE",
            documentTypeName = context.getString(R.string.service_item_send_document_invoice),
            maxPages = Int.MAX_VALUE,
            documentFormat = DocumentFormat.A4,
            sizeLimit = DocumentUploadSize.NORMAL,
            metaGroup = "RE1",
            metaVorgang = "RE001",
            metaDocType = "YAAMI00024",
            supported = true,
        )
        // Uses the same limits as DISABILITY: one page, A5 and single file only. DIGA fills every
        // code field.
        DIGITAL_APPLICATION = DocumentType(
            documentType = "DIGA",
            documentTypeName = context.getString(R.string.service_item_send_document_digital_application),
            maxPages = 1,
            documentFormat = DocumentFormat.A5,
            singleFileOnly = true,
            sizeLimit = DocumentUploadSize.NORMAL,
            metaGroup = "DIGA",
            metaVorgang = "DIGA",
            metaDocType = "DIGA",
            supported = true,
        )
        // The five TAX_ASSESSMENT entries share one documentTypeName and the metaGroup STB. They
        // differ only in documentTypeDetails and in metaVorgang, which runs from STB001 to STB005,
        // so the details string is what tells them apart when displayed. Example:
        // findByVorgang("STB003") passes DISABILITY, CHILD_SICKNESS_PAYMENT_CERTIFICATE, INVOICE,
        // STB001 and STB002, then returns TAX_ASSESSMENT_MOTHERS_PAYMENT as the sixth list entry.
        TAX_ASSESSMENT_VOLUNTARY_INSURANCE = DocumentType(
            documentType = "TAX_ASSESSMENT_VOLUNTARY_INSURANCE",
            documentTypeName = context.getString(R.string.service_item_send_document_tax_assessment),
            documentTypeDetails = context.getString(R.string.service_item_send_document_tax_assessment_voluntary_insurance),
            maxPages = Int.MAX_VALUE,
            documentFormat = DocumentFormat.A4,
            sizeLimit = DocumentUploadSize.NORMAL,
            metaGroup = "STB",
            metaVorgang = "STB001",
            metaDocType = "YAAMI00010",
            supported = true,
        )
        TAX_ASSESSMENT_FAMILY_INSURANCE = DocumentType(
            documentType = "TAX_ASSESSMENT_FAMILY_INSURANCE",
            documentTypeName = context.getString(R.string.service_item_send_document_tax_assessment),
            documentTypeDetails = context.getString(R.string.service_item_send_document_tax_assessment_family_insurance),
            maxPages = Int.MAX_VALUE,
            documentFormat = DocumentFormat.A4,
            sizeLimit = DocumentUploadSize.NORMAL,
            metaGroup = "STB",
            metaVorgang = "STB002",
            metaDocType = "YAAMI00011",
            supported = true,
        )
        TAX_ASSESSMENT_MOTHERS_PAYMENT = DocumentType(
            documentType = "TAX_ASSESSMENT_MOTHERS_PAYMENT",
            documentTypeName = context.getString(R.string.service_item_send_document_tax_assessment),
            documentTypeDetails = context.getString(R.string.service_item_send_document_tax_assessment_mothers_payment),
            maxPages = Int.MAX_VALUE,
            documentFormat = DocumentFormat.A4,
            sizeLimit = DocumentUploadSize.NORMAL,
            metaGroup = "STB",
            metaVorgang = "STB003",
            metaDocType = "YAAMI00012",
            supported = true,
        )
        TAX_ASSESSMENT_ILLNESS_PAYMENT = DocumentType(
            documentType = "TAX_ASSESSMENT_ILLNESS_PAYMENT",
            documentTypeName = context.getString(R.string.service_item_send_document_tax_assessment),
            documentTypeDetails = context.getString(R.string.service_item_send_document_tax_assessment_illness_payment),
            maxPages = Int.MAX_VALUE,
            documentFormat = DocumentFormat.A4,
            sizeLimit = DocumentUploadSize.NORMAL,
            metaGroup = "STB",
            metaVorgang = "STB004",
            metaDocType = "YAAMI00013",
            supported = true,
        )
        TAX_ASSESSMENT_ADDITIONAL_PAYMENT_RELIEF = DocumentType(
            documentType = "TAX_ASSESSMENT_ADDITIONAL_PAYMENT_RELIEF",
            documentTypeName = context.getString(R.string.service_item_send_document_tax_assessment),
            documentTypeDetails = context.getString(R.string.service_item_send_document_tax_assessment_additional_payment_relief),
            maxPages = Int.MAX_VALUE,
            documentFormat = DocumentFormat.A4,
            sizeLimit = DocumentUploadSize.NORMAL,
            metaGroup = "STB",
            metaVorgang = "STB005",
            metaDocType = "YAAMI00014",
            supported = true,
        )
        // SEPA is one of three entries built with supported false, along with FAMILY_QUESTIONNAIRE
        // and ACCIDENT_QUESTIONNAIRE. findByVorgang does not filter on supported, so
        // findByVorgang("SEP002") still returns it.
        SEPA = DocumentType(
            documentType = "SEPA",
            documentTypeName = context.getString(R.string.service_item_send_document_sepa),
            maxPages = 1,
            documentFormat = DocumentFormat.A4,
            sizeLimit = DocumentUploadSize.NORMAL,
            metaGroup = "SEP2",
            metaVorgang = "SEP002",
            metaDocType = "YAAMI00026",
            supported = false,
        )
        // The three birth certificate entries follow the tax pattern: a shared name, metaGroup
        // GEB, distinct details strings and metaVorgang GEB001 to GEB003.
        CERTIFICATE_OF_BIRTH_VOLUNTARY_INSURANCE = DocumentType(
            documentType = "CERTIFICATE_OF_BIRTH_VOLUNTARY_INSURANCE",
            documentTypeName = context.getString(R.string.service_item_send_document_certificate_of_birth),
            documentTypeDetails = context.getString(R.string.service_item_send_document_certificate_of_birth_voluntary_insurance),
            maxPages = Int.MAX_VALUE,
            documentFormat = DocumentFormat.A4,
            sizeLimit = DocumentUploadSize.NORMAL,
            metaGroup = "GEB",
            metaVorgang = "GEB001",
            metaDocType = "YAAMI00006",
            supported = true,
        )
        CERTIFICATE_OF_BIRTH_FAMILY_INSURANCE = DocumentType(
            documentType = "CERTIFICATE_OF_BIRTH_FAMILY_INSURANCE",
            documentTypeName = context.getString(R.string.service_item_send_document_certificate_of_birth),
            documentTypeDetails = context.getString(R.string.service_item_send_document_certificate_of_birth_family_insurance),
            maxPages = Int.MAX_VALUE,
            documentFormat = DocumentFormat.A4,
            sizeLimit = DocumentUploadSize.NORMAL,
            metaGroup = "GEB",
            metaVorgang = "GEB002",
            metaDocType = "YAAMI00007",
            supported = true,
        )
        CERTIFICATE_OF_BIRTH_MOTHERS_PAYMENT = DocumentType(
            documentType = "CERTIFICATE_OF_BIRTH_MOTHERS_PAYMENT",
            documentTypeName = context.getString(R.string.service_item_send_document_certificate_of_birth),
            documentTypeDetails = context.getString(R.string.service_item_send_document_certificate_of_birth_mothers_payment),
            maxPages = Int.MAX_VALUE,
            documentFormat = DocumentFormat.A4,
            sizeLimit = DocumentUploadSize.NORMAL,
            metaGroup = "GEB",
            metaVorgang = "GEB003",
            metaDocType = "YAAMI00008",
            supported = true,
        )
        // The school certificate entries and the first two enrollment entries all use metaGroup
        // IMB. Their metaVorgang codes IMB001, IMB002, IMB004 and IMB005 keep each lookup unique.
        SCHOOL_CERTIFICATE_VOLUNTARY_INSURANCE = DocumentType(
            documentType = "SCHOOL_CERTIFICATE_VOLUNTARY_INSURANCE",
            documentTypeName = context.getString(R.string.service_item_send_document_school_certificate),
            documentTypeDetails = context.getString(R.string.service_item_send_document_school_certificate_voluntary_insurance),
            maxPages = Int.MAX_VALUE,
            documentFormat = DocumentFormat.A4,
            sizeLimit = DocumentUploadSize.NORMAL,
            metaGroup = "IMB",
            metaVorgang = "IMB001",
            metaDocType = "YAAMI00016",
            supported = true,
        )
        SCHOOL_CERTIFICATE_FAMILY_INSURANCE = DocumentType(
            documentType = "SCHOOL_CERTIFICATE_FAMILY_INSURANCE",
            documentTypeName = context.getString(R.string.service_item_send_document_school_certificate),
            documentTypeDetails = context.getString(R.string.service_item_send_document_school_certificate_family_insurance),
            maxPages = Int.MAX_VALUE,
            documentFormat = DocumentFormat.A4,
            sizeLimit = DocumentUploadSize.NORMAL,
            metaGroup = "IMB",
            metaVorgang = "IMB002",
            metaDocType = "YAAMI00017",
            supported = true,
        )
        ENROLLMENT_VOLUNTARY_INSURANCE = DocumentType(
            documentType = "ENROLLMENT_VOLUNTARY_INSURANCE",
            documentTypeName = context.getString(R.string.service_item_send_document_enrollment),
            documentTypeDetails = context.getString(R.string.service_item_send_document_enrollment_voluntary_insurance),
            maxPages = Int.MAX_VALUE,
            documentFormat = DocumentFormat.A4,
            sizeLimit = DocumentUploadSize.NORMAL,
            metaGroup = "IMB",
            metaVorgang = "IMB004",
            metaDocType = "YAAMI00019",
            supported = true,
        )
        ENROLLMENT_FAMILY_INSURANCE = DocumentType(
            documentType = "ENROLLMENT_FAMILY_INSURANCE",
            documentTypeName = context.getString(R.string.service_item_send_document_enrollment),
            documentTypeDetails = context.getString(R.string.service_item_send_document_enrollment_family_insurance),
            maxPages = Int.MAX_VALUE,
            documentFormat = DocumentFormat.A4,
            sizeLimit = DocumentUploadSize.NORMAL,
            metaGroup = "IMB",
            metaVorgang = "IMB005",
            metaDocType = "YAAMI00020",
            supported = true,
        )
        // This entry's metaGroup is IMS while its metaVorgang is IMB007. Lookup uses only
        // metaVorgang, so IMB007 resolves here.
        ENROLLMENT_STUDENT_INSURANCE = DocumentType(
            documentType = "ENROLLMENT_STUDENT_INSURANCE",
            documentTypeName = context.getString(R.string.service_item_send_document_enrollment),
            documentTypeDetails = context.getString(R.string.service_item_send_document_enrollment_student_insurance),
            maxPages = Int.MAX_VALUE,
            documentFormat = DocumentFormat.A4,
            sizeLimit = DocumentUploadSize.NORMAL,
            metaGroup = "IMS",
            metaVorgang = "IMB007",
            metaDocType = "Z9999",
            supported = true,
        )
        // Both questionnaire entries are built with supported false. Their codes FAM007 and UNF1
        // still resolve through findByVorgang.
        FAMILY_QUESTIONNAIRE = DocumentType(
            documentType = "FAMILY_QUESTIONNAIRE",
            documentTypeName = context.getString(R.string.service_item_send_document_family_questionnaire),
            maxPages = Int.MAX_VALUE,
            documentFormat = DocumentFormat.A4,
            sizeLimit = DocumentUploadSize.NORMAL,
            metaGroup = "FAM",
            metaVorgang = "FAM007",
            metaDocType = "ZZTBI07007",
            supported = false,
        )
        ACCIDENT_QUESTIONNAIRE = DocumentType(
            documentType = "ACCIDENT_QUESTIONNAIRE",
            documentTypeName = context.getString(R.string.service_item_send_document_accident_questionnaire),
            maxPages = Int.MAX_VALUE,
            documentFormat = DocumentFormat.A4,
            sizeLimit = DocumentUploadSize.NORMAL,
            metaGroup = "UN1",
            metaVorgang = "UNF1",
            metaDocType = "ZISCMIGUFA",
            supported = false,
        )
        BONUS = DocumentType(
            documentType = "BONUS",
            documentTypeName = context.getString(R.string.service_item_send_document_bonus),
            maxPages = Int.MAX_VALUE,
            documentFormat = DocumentFormat.A4,
            sizeLimit = DocumentUploadSize.NORMAL,
            metaGroup = "ZB",
            metaVorgang = "ZB001",
            metaDocType = "YAAMI00022",
            supported = true,
        )
        // OTHER shares metaGroup SON with the three certificate request entries below, so
        // metaGroup alone does not single out a type. findByVorgang matches on metaVorgang only.
        OTHER = DocumentType(
            documentType = "OTHER",
            documentTypeName = context.getString(R.string.service_item_send_document_other),
            maxPages = Int.MAX_VALUE,
            documentFormat = DocumentFormat.A4,
            sizeLimit = DocumentUploadSize.NORMAL,
            metaGroup = "SON",
            metaVorgang = "SON001",
            metaDocType = "YAAMI00028",
            supported = true,
        )
        // The certificate request entries use DocumentFormat.UNKNOWN_FORMAT instead of A4 or A5.
        // Each repeats its metaVorgang value, MBESCH001 to MBESCH003, as its metaDocType.
        CERTIFICATE_REQUEST_GENERAL = DocumentType(
            documentType = "CERTIFICATE_REQUEST_GENERAL",
            documentTypeName = context.getString(R.string.certificate_general_title),
            maxPages = Int.MAX_VALUE,
            documentFormat = DocumentFormat.UNKNOWN_FORMAT,
            sizeLimit = DocumentUploadSize.NORMAL,
            metaGroup = "SON",
            metaVorgang = "MBESCH001",
            metaDocType = "MBESCH001",
            supported = true,
        )
        CERTIFICATE_REQUEST_EMPLOYER = DocumentType(
            documentType = "CERTIFICATE_REQUEST_EMPLOYER",
            documentTypeName = context.getString(R.string.service_item_request_certificate_employer),
            maxPages = Int.MAX_VALUE,
            documentFormat = DocumentFormat.UNKNOWN_FORMAT,
            sizeLimit = DocumentUploadSize.NORMAL,
            metaGroup = "SON",
            metaVorgang = "MBESCH002",
            metaDocType = "MBESCH002",
            supported = true,
        )
        CERTIFICATE_REQUEST_STUDENT = DocumentType(
            documentType = "CERTIFICATE_REQUEST_STUDENT",
            documentTypeName = context.getString(R.string.certificate_student_title),
            maxPages = Int.MAX_VALUE,
            documentFormat = DocumentFormat.UNKNOWN_FORMAT,
            sizeLimit = DocumentUploadSize.NORMAL,
            metaGroup = "SON",
            metaVorgang = "MBESCH003",
            metaDocType = "MBESCH003",
            supported = true,
        )
    }

    /**
     * We want to find a document meta vorgang in our currently known types.
     * @param metaVorgang the value used in this apps [DocumentType.metaVorgang] of type [String]
     * @return [DocumentType] if found. null if we don't know about this one.
     */
    fun findByVorgang(metaVorgang: String?): DocumentType? {
        // Evaluating all builds the whole list before the first comparison, so every call reads
        // each listed lateinit property and throws if initialize has not run yet, even when the
        // match would have been the first entry.
        for (docType in all) {
            // Kotlin == on String compares content and is null-safe, so a null argument matches
            // only a type whose metaVorgang is null. Every code assigned in initialize is a
            // non-null literal, so a null argument falls through to the final return.
            if (docType.metaVorgang == metaVorgang) {
                return docType
            }
        }
        // Also reached for an empty string, and for any code that is not the metaVorgang of a
        // listed entry.
        return null
    }

    /**
     * Get a list of the known document types.
     * @return List of [DocumentType]s
     */
    private val all: List<DocumentType>
        get() {
            // A new ArrayList on each access means no caller shares or mutates one list. The order
            // of the add calls fixes the scan order of findByVorgang, which would decide the
            // result if two listed entries ever carried the same metaVorgang.
            val types: MutableList<DocumentType> = ArrayList()
            types.add(DISABILITY)
            types.add(CHILD_SICKNESS_PAYMENT_CERTIFICATE)
            types.add(INVOICE)
            types.add(TAX_ASSESSMENT_VOLUNTARY_INSURANCE)
            types.add(TAX_ASSESSMENT_FAMILY_INSURANCE)
            types.add(TAX_ASSESSMENT_MOTHERS_PAYMENT)
            types.add(TAX_ASSESSMENT_ILLNESS_PAYMENT)
            types.add(TAX_ASSESSMENT_ADDITIONAL_PAYMENT_RELIEF)
            types.add(SEPA)
            types.add(CERTIFICATE_OF_BIRTH_VOLUNTARY_INSURANCE)
            types.add(CERTIFICATE_OF_BIRTH_FAMILY_INSURANCE)
            types.add(CERTIFICATE_OF_BIRTH_MOTHERS_PAYMENT)
            types.add(SCHOOL_CERTIFICATE_VOLUNTARY_INSURANCE)
            types.add(SCHOOL_CERTIFICATE_FAMILY_INSURANCE)
            types.add(ENROLLMENT_VOLUNTARY_INSURANCE)
            types.add(ENROLLMENT_FAMILY_INSURANCE)
            types.add(ENROLLMENT_STUDENT_INSURANCE)
            types.add(FAMILY_QUESTIONNAIRE)
            types.add(ACCIDENT_QUESTIONNAIRE)
            types.add(BONUS)
            types.add(OTHER)
            types.add(CERTIFICATE_REQUEST_GENERAL)
            types.add(CERTIFICATE_REQUEST_EMPLOYER)
            types.add(CERTIFICATE_REQUEST_STUDENT)
            // Returns 24 entries, exposed through the read-only List type.
            return types
        }
}
