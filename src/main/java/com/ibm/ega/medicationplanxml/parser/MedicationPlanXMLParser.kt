/*
 * Collects the XML pages of one medication plan one at a time, checks each against the pages
 * already held, and joins them into a single Medicationplan. parsePage decodes a page and rejects
 * versions outside 23 to 26, pages of another plan, duplicate page numbers and missing page
 * numbering. It then stores the page along with a closure that can put its rows back.
 * missingPages, isComplete and totalPages read the held pages and take the page count from the
 * first page parsed. mergePages sorts the pages, restores their rows and folds them into the
 * lowest-numbered page, and reset empties both lists so another plan can be collected.
 */
package com.ibm.ega.medicationplanxml.parser

import com.ibm.ega.medicationplanxml.legacy.models.Medicationplan
import com.ibm.ega.medicationplanxml.legacy.parser.SerializationApiImpl
import com.ibm.ega.medicationplanxml.legacy.parser.SerializationApiImplProcessing
import com.ibm.health.common.logging.Lumber
import org.xmlpull.v1.XmlPullParserException
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset

class MedicationPlanXMLParser() {

    /**
     * Inclusive range of accepted plan versions. The minimum is also the version every page is
     * first read with, to learn its declared version.
     */
    companion object {
        const val SUPPORTED_VERSION_MIN = 23
        const val SUPPORTED_VERSION_MAX = 26
    }

    /**
     * Accepted pages in the order parsePage received them. Only mergePages reorders them, so
     * first() is the first page parsed until a merge. Its guid and pageCount are what later pages
     * and missingPages are checked against.
     */
    private val pages: MutableList<Medicationplan> = mutableListOf()

    // Puts back each parsed page's own rows, since merging writes the joined rows into a page.
    private val rowRestores: MutableList<() -> Unit> = mutableListOf()

    /**
     * Returns null when no page is held. Otherwise it returns the first page's pageCount, falling
     * back to its own page number and then to 1, so a lone unnumbered page counts as a one-page
     * plan. The inner return leaves totalPages directly.
     */
    fun totalPages(): Int? {
        val firstPage = pages.firstOrNull()
        return firstPage?.let {
            return it.pageCount ?: it.currentPage ?: 1
        }
    }

    fun missingPages(): List<Int> {
        if (pages.size < 1)
            return listOf()
        // The Elvis operator binds tighter than ==, so a single page whose pageCount is null or 1
        // is a whole plan on its own.
        if (pages.size == 1 && pages.first().pageCount ?: 1 == 1)
            return listOf()

        // From here either several pages are held or one page claims more than one, so a missing
        // count on the first page is an error rather than a default.
        val maxPage = pages.first().pageCount ?: throw MedicationPlanXMLParserException.MissingPageCountException

        // Example: with pageCount 3 and pages numbered 3 and 1 held, this yields [2]. A single
        // page numbered 1 of 3 yields [2, 3]. Pages with no number are ignored.
        return (1..maxPage).filter { !pages.mapNotNull { it.currentPage }.contains(it) }
    }

    // TODO currently the first page decides. Check if every plan has pageNr.
    fun isComplete(): Boolean {
        return missingPages().isEmpty() && pages.size > 0
    }


    @Throws(IOException::class)
    fun parsePage(xml: String) {
        // Once every page is held, further pages are refused, so reset must be called before
        // reading another plan.
        if(isComplete()){
            throw MedicationPlanXMLParserException.MedicationPlanCompleteException
        }

        var inputStream: InputStream? = null
        try {
            inputStream = ByteArrayInputStream(xml.toByteArray(Charset.forName("UTF-8")))
            // A page that declares no version keeps this result, and no range check is applied to
            // it.
            var result = SerializationApiImplProcessing.readMedicationplan(inputStream, SUPPORTED_VERSION_MIN.toLong())

            if (result.version != null) {
                val version = result.version as Long
                if (version > SUPPORTED_VERSION_MAX)
                    throw MedicationPlanXMLParserException.UnsupportedVersionException
                if (version < SUPPORTED_VERSION_MIN)
                    throw MedicationPlanXMLParserException.UnsupportedVersionException
                // Version 23 has already been parsed above, so only other versions are parsed again.
                if (version != SUPPORTED_VERSION_MIN.toLong()) {
                    // The first stream has been consumed, so a fresh stream over the same bytes is
                    // needed for the second read. The finally block closes whichever stream is
                    // current.
                    inputStream.close()
                    inputStream = ByteArrayInputStream(xml.toByteArray(Charset.forName("UTF-8")))

                    result = SerializationApiImplProcessing.readMedicationplan(inputStream, version)
                }
            }

            if (result.guid == null)
                throw MedicationPlanXMLParserException.MissingIdException

            // Every page must carry the guid of the first page held. The first page itself passes
            // because the list is still empty.
            if (pages.firstOrNull()?.guid != result.guid && pages.firstOrNull() != null)
                throw MedicationPlanXMLParserException.DifferentPlansException

            // The Elvis operator binds before the comparison, so a missing page number counts as
            // page 1. Any page beyond the first must state the total.
            if (result.currentPage ?: 1 > 1 && result.pageCount == null)
                throw MedicationPlanXMLParserException.MissingPageCountExcption

            // A plan that claims several pages must say which page this is.
            if (result.currentPage == null && result.pageCount ?: 1 > 1)
                throw MedicationPlanXMLParserException.MissingCurrentPageExcption

            // Two pages with no number also match here, since null equals null.
            if (pages.any { it.currentPage == result.currentPage })
                throw MedicationPlanXMLParserException.DuplicatePageException(result.currentPage)

            val page = result
            val pageRows = page.rows
            // Captures the rows as parsed, before any merge replaces them on this object. Each
            // closure holds its own page, so sorting pages later does not break the pairing.
            rowRestores.add { page.rows = pageRows }
            pages.add(result)
        } catch (e: MedicationPlanXMLParserException) {
            // Validation failures raised above pass on unchanged and without logging. The handlers
            // below log parsing and state errors and wrap them as DeserializeException. In every
            // failing case the page is not added.
            throw e
        } catch (e: IOException) {
            Lumber.e(e) { "${SerializationApiImpl::class.java.simpleName}: Couldn't parse the medicationplan" }
            throw MedicationPlanXMLParserException.DeserializeException(e)
        } catch (e: org.xmlpull.v1.XmlPullParserException) {
            Lumber.e(e) { "${SerializationApiImpl::class.java.simpleName}: Couldn't parse the medicationplan" }
            throw MedicationPlanXMLParserException.DeserializeException(e)
        } catch (e: IllegalArgumentException) {
            Lumber.e(e) { "${SerializationApiImpl::class.java.simpleName}: Couldn't parse the medicationplan" }
            throw MedicationPlanXMLParserException.DeserializeException(e)
        } catch (e: IllegalStateException) {
            Lumber.e(e) { "${SerializationApiImpl::class.java.simpleName}: Couldn't parse the medicationplan" }
            throw MedicationPlanXMLParserException.DeserializeException(e)
        } finally {
            inputStream?.close()
        }
    }


    /**
     * Needs at least one parsed page, because reduce throws on an empty list. Returns the
     * lowest-numbered page object itself, changed in place, not a copy.
     */
    fun mergePages(): Medicationplan {
        if (pages.size > 1)
            // Pages without a number sort before numbered ones.
            pages.sortBy { it.currentPage }
        // Without this step, a second call would append each later page's rows again onto the
        // first page, which still holds the rows joined by the previous call.
        rowRestores.forEach { it() }
        // Folds left. Rows are concatenated in page order: for example, pages 1, 2 and 3 with rows
        // [a], [b, c] and [d] give [a, b, c, d]. Every other field keeps the first non-null value
        // from the earliest page that has one.
        return pages.reduce { acc: Medicationplan, medicationplan: Medicationplan ->
            acc.apply {
                rows = rows.orEmpty().plus(medicationplan.rows.orEmpty())
                guid = guid ?: medicationplan.guid
                validDate = validDate ?: medicationplan.validDate
                expireDate = expireDate ?: medicationplan.expireDate
                version = version ?: medicationplan.version
                pageCount = pageCount ?: medicationplan.pageCount
                locale = locale ?: medicationplan.locale
                guid = guid ?: medicationplan.guid
                patchNumber = patchNumber ?: medicationplan.patchNumber
                expireDate = expireDate ?: medicationplan.expireDate
                // When the earlier page has no healthStatus, the later page's object is taken over
                // whole, and the fills below only reassign its own values. Otherwise they fill
                // gaps in the earlier page's object. medicalFacility and patient follow the same
                // pattern.
                healthStatus = healthStatus ?: medicationplan.healthStatus
                healthStatus?.pregnant = healthStatus?.pregnant ?: medicationplan.healthStatus?.pregnant
                healthStatus?.breastfeed = healthStatus?.breastfeed ?: medicationplan.healthStatus?.breastfeed
                healthStatus?.allergy = healthStatus?.allergy ?: medicationplan.healthStatus?.allergy
                healthStatus?.weight = healthStatus?.weight ?: medicationplan.healthStatus?.weight
                healthStatus?.height = healthStatus?.height ?: medicationplan.healthStatus?.height
                healthStatus?.creatinine = healthStatus?.creatinine ?: medicationplan.healthStatus?.creatinine
                healthStatus?.text = healthStatus?.text ?: medicationplan.healthStatus?.text
                healthStatus?.creationDate = healthStatus?.creationDate ?: medicationplan.healthStatus?.creationDate
                locale = locale ?: medicationplan.locale
                medicalFacility = medicalFacility ?: medicationplan.medicalFacility
                medicalFacility?.name = medicalFacility?.name ?: medicationplan.medicalFacility?.name
                medicalFacility?.printDate = medicalFacility?.printDate ?: medicationplan.medicalFacility?.printDate
                medicalFacility?.mail = medicalFacility?.mail ?: medicationplan.medicalFacility?.mail
                medicalFacility?.street = medicalFacility?.street ?: medicationplan.medicalFacility?.street
                medicalFacility?.postalCode = medicalFacility?.postalCode ?: medicationplan.medicalFacility?.postalCode
                medicalFacility?.city = medicalFacility?.city ?: medicationplan.medicalFacility?.city
                medicalFacility?.phone = medicalFacility?.phone ?: medicationplan.medicalFacility?.phone
                medicalFacility?.laNr = medicalFacility?.laNr ?: medicationplan.medicalFacility?.laNr
                medicalFacility?.idf = medicalFacility?.idf ?: medicationplan.medicalFacility?.idf
                medicalFacility?.kik = medicalFacility?.kik ?: medicationplan.medicalFacility?.kik
                medicalFacility?.creationDate = medicalFacility?.creationDate
                        ?: medicationplan.medicalFacility?.creationDate
                patchNumber = patchNumber ?: medicationplan.patchNumber
                patient = patient ?: medicationplan.patient
                patient?.egk = patient?.egk ?: medicationplan.patient?.egk
                patient?.firstname = patient?.firstname ?: medicationplan.patient?.firstname
                patient?.lastname = patient?.lastname ?: medicationplan.patient?.lastname
                patient?.birthday = patient?.birthday ?: medicationplan.patient?.birthday
                patient?.sex = patient?.sex ?: medicationplan.patient?.sex
                patient?.title = patient?.title ?: medicationplan.patient?.title
                patient?.prefix = patient?.prefix ?: medicationplan.patient?.prefix
                patient?.affix = patient?.affix ?: medicationplan.patient?.affix
                patient?.creationDate = patient?.creationDate ?: medicationplan.patient?.creationDate
                validDate = validDate ?: medicationplan.validDate
                version = version ?: medicationplan.version
            }
        }
    }

    fun reset(){
        // Both lists are cleared together so that no restore closure outlives its page.
        pages.clear()
        rowRestores.clear()
    }

}
