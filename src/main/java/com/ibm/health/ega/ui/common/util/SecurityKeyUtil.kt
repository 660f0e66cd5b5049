/*
 * Builds views that show a security key: the key bitmap, its hex string split into blocks of four,
 * and a title and text chosen through orHealthConnectText. getBitmapView also stamps today's date
 * and sizes the view to the full display. It measures and lays the view out, so the view has real
 * bounds without being attached to a window. getPDFView fills a different layout and returns it
 * unmeasured.
 */
package com.ibm.health.ega.ui.common.util

import android.graphics.Bitmap
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.util.toYearMonthDayDate
import org.threeten.bp.LocalDate

object SecurityKeyUtil {

    /**
     * Strings resolve through the view's own resources, and the id becomes the alternative one
     * whenever orHealthConnectText selects it.
     */
    private fun View.buildPdfTitle() =
        resources.getString(
            R.string.ega_registration_key_pdfgeneration_title.orHealthConnectText(
                R.string.ega_registration_key_pdfgeneration_title_2021
            )
        )

    private fun View.buildPdfText() =
        resources.getString(
            R.string.ega_registration_key_pdfgeneration_text.orHealthConnectText(
                R.string.ega_registration_key_pdfgeneration_text_2021
            )
        )

    fun getBitmapView(
        bitmap: Bitmap,
        hex: String,
        layoutInflater: LayoutInflater,
        windowManager: WindowManager
    ): View {

        // The parent is null, so the XML root's layout params are dropped, and layoutParams is set
        // explicitly further down.
        val bitmapView = layoutInflater.inflate(R.layout.ega_security_key_bitmap, null)

        val bitmapDate = bitmapView.findViewById<AppCompatTextView>(R.id.ega_bitmap_date)
        // This takes the device's current local date at the moment the view is built.
        val date = LocalDate.now()
        bitmapDate.text =
            date?.toYearMonthDayDate()
                .toString()

        val bitmapTitle = bitmapView.findViewById<AppCompatTextView>(R.id.ega_bitmap_title)
        bitmapTitle.text = bitmapView.buildPdfTitle()

        val bitmapText = bitmapView.findViewById<AppCompatTextView>(R.id.ega_bitmap_text)
        bitmapText.text = bitmapView.buildPdfText()

        bitmapView.findViewById<ImageView>(R.id.ega_bitmap_image).setImageBitmap(bitmap)

        bitmapView.findViewById<AppCompatTextView>(R.id.ega_bitmap_hex).text = groupHex(hex)

        val displayMetrics = DisplayMetrics()
        // The size comes from the display metrics, so the view is rendered at the screen's full
        // pixel width and height, whatever parent might host it.
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels

        bitmapView.layoutParams = LinearLayout.LayoutParams(width, height)

        // EXACTLY specs force the measured size to match the params, and layout at (0,0) then
        // fixes the bounds; without both steps a detached view keeps zero width and height.
        bitmapView.measure(
            View.MeasureSpec.makeMeasureSpec(
                bitmapView.layoutParams.width,
                View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(
                bitmapView.layoutParams.height,
                View.MeasureSpec.EXACTLY
            )
        )

        bitmapView.layout(
            0,
            0,
            bitmapView.measuredWidth,
            bitmapView.measuredHeight
        )

        return bitmapView
    }

    /**
     * Unlike getBitmapView, this sets no date and does no measuring or layout, and it looks up its
     * own view ids.
     */
    fun getPDFView(bitmap: Bitmap, hex: String, layoutInflater: LayoutInflater): View {

        val pdfView = layoutInflater.inflate(R.layout.ega_security_key_pdf, null)

        pdfView.findViewById<TextView>(R.id.ega_security_pdf_title).text = pdfView.buildPdfTitle()

        pdfView.findViewById<TextView>(R.id.ega_security_pdf_text).text = pdfView.buildPdfText()

        pdfView.findViewById<ImageView>(R.id.ega_pdf_image).setImageBitmap(bitmap)

        pdfView.findViewById<TextView>(R.id.ega_pdf_hex).text = groupHex(hex)

        return pdfView
    }

    /**
     * padWithChar adds a space after every fourth character, including the last one, so "ABCDEFGH"
     * becomes "ABCD EFGH ". An empty hex throws IllegalStateException, and a hex of exactly four
     * characters throws IllegalArgumentException.
     */
    private fun groupHex(hex: String) = hex.padWithChar(' ', 4)
}
