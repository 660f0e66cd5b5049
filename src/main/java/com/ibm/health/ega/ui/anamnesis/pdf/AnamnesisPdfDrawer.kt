/*
 * Renders a list of anamnesis presentations into a multi-page A4 PDF. drawPresentationPdf opens
 * the first page and draws the heading. drawPresentations then writes each presentation's title
 * and properties, moving the shared yLinePosition cursor down as it goes. Before each presentation
 * that is not the first on its page, isPageFull estimates the room left. If too little is left,
 * the page is finished and drawing recurses onto a new page with the undrawn items, and every
 * page, the last included, is finished before the document is returned.
 */
package com.ibm.health.ega.ui.anamnesis.pdf

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import androidx.core.content.ContextCompat
import com.ibm.ega.android.anamnesis.models.item.AnswerValue
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.pdf.presentation.AnamnesisPdfPresentation
import com.ibm.health.ega.ui.anamnesis.pdf.presentation.AnamnesisPdfPresentationMapper.AnamnesisProperty
import com.ibm.health.ega.ui.common.pdf.A4PdfDocument
import com.ibm.health.ega.ui.common.pdf.EgaPdfDrawer
import com.ibm.health.ega.ui.common.pdf.PdfDrawer
import com.ibm.health.ui.util.ellipsize
import com.ibm.health.ui.util.toStandardDateString

/**
 * Other EgaPdfDrawer members are forwarded to pdfDrawer; under Kotlin delegation, the overrides
 * here apply only to calls made through this class, not to calls inside the delegate's own
 * methods.
 */
class AnamnesisPdfDrawer(
    val context: Context,
    private val pdfDrawer: PdfDrawer
) : EgaPdfDrawer by pdfDrawer {

    /**
     * Canvas y grows downward: the heading sits at 64, page content starts at 96, and isPageFull
     * treats 650 as the end of content.
     */
    companion object {
        private const val yHeading = 64f
        private const val spacer = 24f
        private const val pageBottomPadding = 96f
        private const val contentEnd = 650f
        private const val propertyHeight = 20f
        private const val valueLength = 100f
    }

    private val lazyLabelPaint: Lazy<TextPaint> = lazy {
        TextPaint().apply {
            color = ContextCompat.getColor(context, R.color.ega_hui_onBrandAccent100)
            textAlign = Paint.Align.LEFT
            textSize = 13f
            typeface = textFontSemiBold
        }
    }

    override val labelPaint: TextPaint get() = lazyLabelPaint.value

    override val headingPaint: TextPaint = TextPaint().apply {
        color = ContextCompat.getColor(context, R.color.ega_hui_onBrandAccent100)
        textAlign = Paint.Align.CENTER
        textSize = 19f
        typeface = textFontSemiBold
    }

    override val titlePaint: TextPaint = TextPaint().apply {
        color = ContextCompat.getColor(context, R.color.ega_hui_onBrandAccent100)
        textAlign = Paint.Align.LEFT
        textSize = 10f
        typeface = textFontSemiBold
    }

    /**
     * Drawing cursor shared by the methods below; drawPresentations resets it to pageBottomPadding
     * for each page, and each drawn line moves it down by spacer.
     */
    var yLinePosition: Float = 0f

    fun drawPresentationPdf(response: List<AnamnesisPdfPresentation>): A4PdfDocument {
        val pdfDocument = A4PdfDocument()
        val newPage = pdfDocument.nextPage()

        // The heading is drawn only on the first page; pages opened by continueOnNewPage start
        // straight with content.
        newPage.canvas.drawHeading(yHeading, R.string.ega_anamnese_action_card_title)
        drawPresentations(newPage.canvas, response, pdfDocument)

        return pdfDocument
    }

    override fun Canvas.drawTitle(y: Float, text: String, limit: Int, x: Float) {
        drawText(text.ellipsize(limit), x, y, titlePaint)
    }

    private fun continueOnNewPage(
        pdfDocument: A4PdfDocument,
        mutableResponseCopy: List<AnamnesisPdfPresentation>
    ) {
        pdfDocument.finishPage(pdfDocument.page)
        val newPage = pdfDocument.nextPage()
        drawPresentations(newPage.canvas, mutableResponseCopy, pdfDocument)
    }

    private fun drawPresentations(
        canvas: Canvas,
        response: List<AnamnesisPdfPresentation>,
        pdfDocument: A4PdfDocument
    ) {
        yLinePosition = pageBottomPadding
        // The copy holds the presentations not yet drawn, which a page break hands on to the next
        // page.
        val mutableResponseCopy = response.toMutableList()
        for (presentation in response) {

            // The check is skipped while the cursor is still at the page top, so each page takes
            // at least one presentation; otherwise a presentation too tall for the estimate would
            // open new pages without end.
            if (yLinePosition > pageBottomPadding && isPageFull(yLinePosition, presentation.anamnesisProperty)) {
                // The recursive call draws the rest and finishes the last page, so this call must
                // return at once instead of drawing further on a finished page.
                continueOnNewPage(pdfDocument, mutableResponseCopy)
                return
            }

            pdfDocument.page.canvas.writeNewLine(
                presentation.title,
                yLinePosition,
                labelPaint,
                spacer
            )
            yLinePosition += spacer

            drawProperties(presentation.anamnesisProperty, canvas)

            yLinePosition += spacer

            mutableResponseCopy.remove(presentation)
        }

        pdfDocument.finishPage(pdfDocument.page)
    }

    /**
     * Room is contentEnd minus 20 per property minus the cursor, and the page counts as full at 96
     * or less. Example: at y 460 with 5 properties, 650 - 100 - 460 = 90, so it is full; at y 400
     * the room is 150 and drawing continues.
     */
    private fun isPageFull(
        cursorY: Float,
        anamnesisProperty: List<AnamnesisProperty>
    ) = (contentEnd - anamnesisProperty.size * propertyHeight - cursorY)
        .let { remainingSpace -> remainingSpace <= pageBottomPadding }

    private fun drawAdditionalText(
        property: AnamnesisProperty,
        canvas: Canvas,
        cursorX: Float
    ) {
        // additionalText is destructured; nothing is drawn and the cursor stays put unless both
        // question and answer are present.
        property.additionalText.let { (question, answer) ->

            if (question != null && answer != null) {
                canvas.drawTitle(
                    y = yLinePosition,
                    text = question,
                    x = spacer
                )
                canvas.writeNewLine(
                    answer,
                    yLinePosition,
                    contentPaint,
                    spacer
                )
                yLinePosition += spacer
            }
        }
    }

    /**
     * With both a date and a non-empty coding, returns the first coding's display and the date on
     * two lines. Otherwise the first present value wins, in this order: date, yes/no text for the
     * boolean, first coding display, then the string. Returns null if none is present.
     */
    private fun describeAnswer(answer: AnswerValue): String? {
        return if (answer.valueDate != null && answer.valueCoding?.isNotEmpty() == true) {
            "${answer.valueCoding?.firstOrNull()?.display}\n${answer.valueDate?.toStandardDateString()}"
        } else {
            val describedAnswer: String? = answer.valueDate?.toStandardDateString()
            ?: answer.valueBoolean?.let { bool ->
                context.getString(
                    if (bool) {
                        R.string.ega_yes
                    } else {
                        R.string.ega_no
                    }
                )
            } ?: (answer.valueCoding?.firstOrNull()?.display ?: answer.valueString)
            describedAnswer
        }
    }

    private fun drawProperties(
        anamnesisProperties: List<AnamnesisProperty>,
        canvas: Canvas
    ) {
        // Each label, ellipsized to 100 by drawTitle, and its described answer share one y. The
        // cursor then moves down one spacer before any additional text, and a null answer is drawn
        // as empty text.
        anamnesisProperties.forEach { anamnesisProperty ->
            anamnesisProperty.label?.let { label ->
                canvas.drawTitle(
                    y = yLinePosition,
                    text = label,
                    limit = valueLength.toInt(),
                    x = spacer
                )
            }
            val describeAnswer = describeAnswer(anamnesisProperty.content) ?: ""
            canvas.writeNewLine(
                describeAnswer,
                yLinePosition,
                contentPaint,
                spacer
            )
            yLinePosition += spacer
            drawAdditionalText(
                property = anamnesisProperty,
                canvas = canvas,
                cursorX = spacer
            )
        }
    }
}
