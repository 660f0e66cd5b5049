/*
 * Turns parsed document parts into display strings, such as people, addresses, contact details,
 * dates and coded values, taking labels and yes/no/gender words from the Android Context.
 * Subclasses call the protected helpers and join their results. getOptional is the shared building
 * block that drops a fragment when its source value is null or blank. The date helpers parse ISO
 * or compact yyyyMMdd input with ThreeTen and reformat it through shared extension functions. The
 * Context is the only state, so the helpers can be called in any order.
 */
package com.ibm.health.epa.ui.common.xml

import android.content.Context
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.xml.emergencydata.ContactPerson
import com.ibm.health.epa.ui.common.xml.emergencydata.DiagnosedBy
import com.ibm.health.epa.ui.common.xml.personaldata.Address
import com.ibm.health.epa.ui.common.xml.personaldata.Contacts
import com.ibm.health.epa.ui.common.xml.personaldata.InsuredPerson
import com.ibm.health.epa.ui.common.xml.personaldata.MainInfo
import com.ibm.health.ui.util.toDayMonthYearDate
import com.ibm.health.ui.util.toDayMonthYearDateWithDot
import com.ibm.health.ui.util.toDayMonthYearHoursDate
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Formats XML data into presentation text.
 */
abstract class XmlDataMapper(private val context: Context) {

    companion object {
        const val EMPTY_SPACE = " "
        const val SINGLE_LINE_BREAK = "\n"
        /**
         * Returned whenever a fragment is suppressed, so callers can concatenate results without
         * null checks.
         */
        const val EMPTY = ""
    }

    /**
     * Map string only if it's not null or blank.
     * @param text gets returned when {#value is not null or blank}, else EMPTY.
     */
    protected fun getOptional(value: String?, text: String): String =
        if (value != null && !value.isBlank()) {
            text
        } else {
            // A value of only whitespace counts as absent, so "  " yields EMPTY just as null does.
            EMPTY
        }

    /**
     * Builds "title firstName lastName" when at least one of the three is non-empty. The last name
     * and its leading space are added only if it is not blank, so title "Dr.", first "A" and last
     * "B" give "Dr. A B".
     */
    protected fun getOptionalContactPerson(contactPerson: ContactPerson): String {
        val contactPersonValid = !contactPerson.title.isNullOrEmpty() ||
                !contactPerson.firstName.isNullOrEmpty() ||
                !contactPerson.lastName.isNullOrEmpty()

        var contactPersonMapped = EMPTY
        if (contactPersonValid) {
            contactPersonMapped =
                "${contactPerson.title} " +
                        "${contactPerson.firstName}" +
                        getOptional(contactPerson.lastName, " ${contactPerson.lastName}")
        }

        return contactPersonMapped
    }

    /**
     * Gives name, title and city on three lines when any of them is non-empty, otherwise EMPTY.
     */
    protected fun mapDiagnosedBy(diagnosedBy: DiagnosedBy): String {

        val diagnosedByValid =
            !diagnosedBy.name.isNullOrEmpty() ||
                    !diagnosedBy.title.isNullOrEmpty() ||
                    !diagnosedBy.city.isNullOrEmpty()

        var diagnosedByMapped = EMPTY
        if (diagnosedByValid) {
            diagnosedByMapped =
                "${diagnosedBy.name}$SINGLE_LINE_BREAK" +
                        "${diagnosedBy.title}$SINGLE_LINE_BREAK" +
                        diagnosedBy.city
        }

        return diagnosedByMapped
    }

    /**
     * Two lines: street name and number, then postal code and city.
     */
    protected fun mapAddress(address: Address): String {
        return "${address.streetName} ${address.streetNumber}$SINGLE_LINE_BREAK" +
                "${address.postalCode} ${address.city}"
    }

    /**
     * Adds an optional address-text line and an optional country prefix to the short form. For
     * example, country "D", postal code "10115" and city "X" end as "D - 10115 X".
     */
    protected fun mapFullAddress(address: Address): String {
        return "${address.streetName} ${address.streetNumber}$SINGLE_LINE_BREAK" +
                getOptional(address.addressText, " ${address.addressText}$SINGLE_LINE_BREAK") +
                getOptional(address.countryCode, "${address.countryCode} - ") +
                "${address.postalCode} ${address.city}"
    }

    /**
     * Phone, fax and email are each included only if present. Fax and email each bring their own
     * leading line break.
     */
    protected fun mapContacts(contacts: Contacts): String {
        return getOptional(contacts.phoneNumber, "${context.getString(R.string.epa_document_info_phone_number)} ${contacts.phoneNumber}") +
                getOptional(contacts.faxNumber, "$SINGLE_LINE_BREAK${context.getString(R.string.epa_document_info_fax_number)} ${contacts.faxNumber}") +
                getOptional(contacts.emailAddress, "$SINGLE_LINE_BREAK${contacts.emailAddress}")
    }

    protected fun mapSeparateDateTime(date: String?, time: String?): String? {
        // Joins the parts as "yyyy-MM-ddTHH:mm:ss" before parsing. Malformed input makes parse
        // throw DateTimeParseException, which is not caught here.
        return LocalDateTime.parse("${date}T${time}", DateTimeFormatter.ISO_DATE_TIME)
            .toDayMonthYearHoursDate()
    }

    /**
     * @param isoDate format uses ISO_LOCAL_DATE
     * @return formatted date, or the input if it could not be formatted
     */
    private fun formatIsoDate(isoDate: String?): String? {
        // Null input returns null without parsing.
        return isoDate?.let {
            val localDate =
                LocalDate.parse(
                    isoDate,
                    DateTimeFormatter.ISO_LOCAL_DATE
                )

            // The input must be a valid ISO date, because parse throws otherwise. The fallback
            // covers only a null result from the formatter.
            localDate.toDayMonthYearDate() ?: isoDate
        }
    }

    /**
     * @param compactDate format uses ISO_LOCAL_DATE without '-'
     * @return formatted date, or the input if it could not be formatted
     */
    private fun formatCompactDate(compactDate: String?): String? {
        // Expects exactly eight digits with no separators, in the form yyyyMMdd.
        return compactDate?.let {
            val localDate =
                LocalDate.parse(
                    compactDate,
                    DateTimeFormatter.ofPattern("yyyyMMdd")
                )
            localDate.toDayMonthYearDateWithDot() ?: compactDate
        }
    }

    /**
     * Two labelled lines, last update and description. dateTime must be date-only, because it goes
     * through ISO_LOCAL_DATE.
     */
    protected fun mapInfo(mainInfo: MainInfo): String =
        "${context.getString(R.string.epa_document_info_last_update)} ${formatIsoDate(mainInfo.dateTime)}" +
                "$SINGLE_LINE_BREAK${context.getString(R.string.epa_document_info_description)} ${mainInfo.description}"

    /**
     * The optional title, prefix and suffix each carry a trailing space, so title "Dr.", first
     * "A", suffix "von" and last "B" give "Dr. A von B". Gender, the compact-format birthday and
     * id follow on labelled lines.
     */
    protected fun mapInsured(insured: InsuredPerson): String =
        getOptional(insured.title, "${insured.title} ") +
                getOptional(insured.namePrefix, "${insured.namePrefix} ") +
                "${insured.firstName} " +
                getOptional(insured.nameSuffix, "${insured.nameSuffix} ") +
                insured.lastName +
                "$SINGLE_LINE_BREAK${context.getString(R.string.epa_document_info_gender)} ${getGenderText(
                    insured.gender
                )}" +
                "$SINGLE_LINE_BREAK${context.getString(R.string.epa_document_info_birthday)} ${formatCompactDate(
                    insured.birthday
                )}" +
                "$SINGLE_LINE_BREAK${context.getString(R.string.epa_document_info_id)} ${insured.id}"


    private fun getGenderText(gender: String?): String =
        when (gender) {
            "M" -> context.getString(R.string.epa_document_info_gender_male)
            "W" -> context.getString(R.string.epa_document_info_gender_female)
            "D" -> context.getString(R.string.epa_xml_diverse)
            else -> {
                // Any code other than M, W or D, including null, leaves the gender label with a
                // blank value.
                EMPTY
            }
        }

    /**
     * Maps "1" and "0" to localized yes and no. Any other value, including null, passes through
     * unchanged.
     */
    protected fun mapYes(text: String?): String? =
        when (text) {
            "1" -> context.getString(R.string.epa_document_info_yes)
            "0" -> context.getString(R.string.epa_no)
            else -> text
        }
}
