/*
 * Draws the medical ID onto one A4 PDF page: the current date, a title, each non-blank data field
 * with its label, then an emergency contacts section. The headings, titles and paints are
 * forwarded to the injected PdfDrawer, while line and block writing are done here with
 * StaticLayout. Text placement depends on the canvas translation that writeNewLine leaves behind,
 * so the y values in drawPdf add to that movement rather than being absolute positions.
 */
package com.ibm.health.ega.ui.medicalId.share

import android.content.Context
import android.graphics.Canvas
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.ibm.ega.medicalid.models.item.EmergencyContact
import com.ibm.ega.medicalid.models.item.MedicalId
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.pdf.A4PdfDocument
import com.ibm.health.ega.ui.common.pdf.EgaPdfDrawer
import com.ibm.health.ega.ui.common.pdf.PdfDrawer
import com.ibm.health.ega.ui.medicalId.getTitleForItem
import com.ibm.health.ui.util.takeIfNotBlank
import com.ibm.health.ui.util.toStandardDateString
import org.threeten.bp.LocalDate

class MedicalIdPdfDrawer(
    val context: Context,
    private val pdfDrawer: PdfDrawer
) : EgaPdfDrawer {
    /**
     * Only the first two phone numbers are kept; either one is null when the contact has fewer
     * numbers.
     */
    private fun toContactProperty(contact: EmergencyContact): EmergencyContactProperty {
        return EmergencyContactProperty(
            contact.getTitleForItem(),
            contact.label,
            contact.phoneNumbers.firstOrNull()?.phoneNumber,
            contact.phoneNumbers.getOrNull(1)?.phoneNumber
        )
    }

    private fun addContactIfPresent(
        list: MutableList<EmergencyContactProperty>,
        emergency: EmergencyContactProperty
    ) {
        // A contact is dropped only when its name, relationship and both numbers are all blank.
        if (!emergency.hasNoProperty()) {
            list.add(emergency)
        }
    }

    /**
     * map is used here just for its side effect; the list keeps the order of
     * medicalId.emergencyContacts.
     */
    internal fun createContactList(medicalId: MedicalId) = mutableListOf<EmergencyContactProperty>().apply {
        medicalId.emergencyContacts.map {
            addContactIfPresent(this, toContactProperty(it))
        }
    }

    private fun addPropertyIfPresent(
        list: MutableList<MedicalIdProperty>,
        labelId: Int,
        property: String?
    ) {
        // Null or blank values add no row; the label text is resolved from the string resource
        // only when a row is added.
        property?.takeIfNotBlank()?.let {
            list.add(MedicalIdProperty(context.getString(labelId), it))
        }
    }

    /**
     * Rows appear in this fixed order, with missing fields skipped rather than left empty.
     */
    internal fun createDataItemList(medicalId: MedicalId) = mutableListOf<MedicalIdProperty>().apply {
        addPropertyIfPresent(this, R.string.ega_medical_id_name_label, medicalId.name)
        addPropertyIfPresent(
            this,
            R.string.ega_medical_id_blood_type_label,
            medicalId.bloodType
        )
        addPropertyIfPresent(
            this,
            R.string.ega_medical_id_allergies_label,
            medicalId.allergies
        )
        addPropertyIfPresent(
            this,
            R.string.ega_medical_id_chronic_diseases_label,
            medicalId.chronicDiseases
        )
        addPropertyIfPresent(
            this,
            R.string.ega_medical_id_remarks_label,
            medicalId.remarks
        )
        addPropertyIfPresent(
            this,
            R.string.ega_medical_id_additional_info_label,
            medicalId.additionalInformation
        )
    }


    /**
     * Moves the origin to (x, or 24 by default, and y + 1), draws the text wrapped at 547 wide,
     * then moves back by -x and newY. The origin therefore ends up lower by 1 + (textSize + 1) ×
     * lineCount and stays there. For y = 68, textSize 10 and two lines, it first moves down 69,
     * then by newY = -68 + 22 = -46, so the net shift is 23. The return value is this second
     * offset, not an absolute position.
     */
    override fun Canvas.writeNewLine(
        s: String,
        y: Float,
        font: TextPaint,
        x: Float?
    ): Float {

        translate(x ?: 24f, y + 1f)

        val layout = StaticLayout(
            s,
            font,
            547,
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            0f,
            false
        )
        layout.draw(this)

        val newY = -y + (font.textSize + 1f) * layout.lineCount

        translate(x?.unaryMinus() ?: -24f, newY)
        return newY

    }

    /**
     * Each part is passed the same y, but each writeNewLine leaves the origin below the text it
     * wrote, so the title and both properties stack vertically. Blank parts take no space.
     */
    override fun Canvas.drawBlock(
        y: Float,
        title: String?,
        property1: String?,
        property2: String?,
        x: Float?
    ) {
        title?.takeIfNotBlank()?.let {
            writeNewLine(it, y, labelPaint, x)
        }
        property1?.takeIfNotBlank()?.let {
            writeNewLine(it, y, contentPaint, x)
        }
        property2?.takeIfNotBlank()?.let {
            writeNewLine(it, y, contentPaint, x)
        }
    }

    /**
     * Only one page is created and finished, so all rows are drawn on that page.
     */
    fun drawPdf(medicalId: MedicalId): A4PdfDocument {
        val pdfDocument = A4PdfDocument()
        val page = pdfDocument.nextPage()
        val canvas = page.canvas

        // The x value is half the canvas width; where the date lands around that point depends on
        // how datePaint is aligned.
        canvas.drawText(
            LocalDate.now().toStandardDateString(),
            canvas.width / 2f,
            24f,
            datePaint
        )

        val yHeadline = 46f
        canvas.drawTitle(yHeadline, R.string.ega_medical_id_header_title)

        var yPropertiesColumn1 = 68f

        createDataItemList(medicalId).forEach { item ->
            canvas.drawBlock(yPropertiesColumn1, item.label, item.content)
            // This 12 adds to the downward shift each block already left on the canvas, which
            // gives the gap between rows.
            yPropertiesColumn1 += 12f
        }

        // This adds extra space before the contacts section heading.
        yPropertiesColumn1 += 24f
        canvas.drawHeading(yPropertiesColumn1, R.string.ega_medical_id_contacts_sectiontitle)

        yPropertiesColumn1 += 12f
        createContactList(medicalId).forEach { contact ->
            canvas.drawBlock(
                yPropertiesColumn1,
                contact.title,
                contact.phoneNumber1,
                contact.phoneNumber2
            )
            yPropertiesColumn1 += 12f
        }
        pdfDocument.finishPage(page)
        return pdfDocument
    }

    /**
     * Holds the printable parts of one emergency contact.
     */
    data class EmergencyContactProperty(
        val fullName: String?,
        val relationship: String?,
        val phoneNumber1: String?,
        val phoneNumber2: String?
    ) {
        private fun hasFullName() = !fullName.isNullOrBlank()
        private fun hasRelationship() = !relationship.isNullOrBlank()
        /**
         * The title is null when both parts are blank, so drawBlock skips it. For example,
         * fullName "A" with relationship "B" gives "A (B)", and fullName "A" with a blank
         * relationship gives "A".
         */
        val title: String?
            get() {
                return when {
                    hasFullName() && !hasRelationship() -> "$fullName"
                    !hasFullName() && hasRelationship() -> "$relationship"
                    hasFullName() && hasRelationship() -> "$fullName ($relationship)"
                    else -> null
                }
            }

        /**
         * A contact that has only a phone number still counts as present and is printed without a
         * title.
         */
        fun hasNoProperty() = !hasFullName() && !hasRelationship()
                && phoneNumber1.isNullOrBlank() && phoneNumber2.isNullOrBlank()
    }

    data class MedicalIdProperty(
        val label: String,
        val content: String
    )

    companion object {
    }

    /**
     * with(pdfDrawer) makes pdfDrawer the innermost implicit receiver, so this call runs its
     * drawHeading on the same canvas instead of calling this override again.
     */
    override fun Canvas.drawHeading(y: Float, textId: Int) =
        with(pdfDrawer) { this@drawHeading.drawHeading(y, textId) }

    override fun Canvas.drawTitle(y: Float, textId: Int, limit: Int) =
        with(pdfDrawer) { this@drawTitle.drawTitle(y, textId, limit) }

    override fun Canvas.drawTitle(y: Float, text: String, limit: Int, x: Float) =
        with(pdfDrawer) { this@drawTitle.drawTitle(y, text, limit, x) }

    /**
     * The paints come from the shared pdfDrawer, so text drawn here matches the styling of what it
     * draws.
     */
    override val contentPaint: TextPaint
        get() = pdfDrawer.contentPaint
    override val datePaint: TextPaint
        get() = pdfDrawer.datePaint
    override val headingPaint: TextPaint
        get() = pdfDrawer.headingPaint
    override val labelPaint: TextPaint
        get() = pdfDrawer.labelPaint
    override val textFontDefault: Typeface?
        get() = pdfDrawer.textFontDefault
    override val textFontSemiBold: Typeface?
        get() = pdfDrawer.textFontSemiBold
    override val titlePaint: TextPaint
        get() = pdfDrawer.titlePaint

}
