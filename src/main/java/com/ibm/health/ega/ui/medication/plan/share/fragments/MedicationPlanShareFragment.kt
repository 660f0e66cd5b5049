/*
 * Shows a medication plan as a barcode image with a title. newInstance compresses the given bitmap
 * to PNG, Base64-encodes it and stores it with the title in the fragment arguments. Once the view
 * exists, onViewCreated decodes that string back into a bitmap and sets both on the inflated
 * layout. The arguments are the only state, so nothing appears unless the fragment comes from
 * newInstance.
 */
package com.ibm.health.ega.ui.medication.plan.share.fragments

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import java.io.ByteArrayOutputStream

class MedicationPlanShareFragment : BaseFragment() {

    /**
     * Decoded again on every read; null when the argument is absent or cannot be decoded.
     */
    private val barcode
        get() = arguments?.getString(EXTRA_BARCODE)?.let(::decodeBitmap)

    private fun showBarcode(qrCode: Bitmap?) {
        requireView()
            .findViewById<AppCompatImageView>(
                R.id.medplan_datamatrix_image
            ).setImageBitmap(qrCode)
    }

    private val title get() = arguments?.getString(EXTRA_TITLE) ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.ega_medication_plan_share_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no barcode the image view keeps whatever the layout gives it.
        barcode?.run(::showBarcode)

        requireView().findViewById<TextView>(R.id.medplan_title).text =
            title
    }

    private fun encodeBitmap(source: Bitmap): String? {
        val byteArrayOutputStream = ByteArrayOutputStream()
        source.compress(Bitmap.CompressFormat.PNG, COMPRESSION_QUALITY, byteArrayOutputStream)
        val byteArray = byteArrayOutputStream.toByteArray()
        return android.util.Base64.encodeToString(byteArray, android.util.Base64.DEFAULT)
    }

    /**
     * Malformed Base64 is caught and yields null, and bytes that are not an image make
     * BitmapFactory return null as well.
     */
    private fun decodeBitmap(source: String): Bitmap? {
        return try {
            val encodeByte = android.util.Base64.decode(source, android.util.Base64.DEFAULT)
            BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.size)
        } catch (e: IllegalArgumentException) {
            e.message
            null
        }
    }

    companion object {

        const val EXTRA_BARCODE = "EXTRA_BARCODE"
        const val EXTRA_TITLE = "EXTRA_TITLE"
        const val COMPRESSION_QUALITY = 100

        fun newInstance(
            barcode: Bitmap,
            title: String
        ): MedicationPlanShareFragment = MedicationPlanShareFragment().apply {
            arguments = Bundle().apply {
                // encodeBitmap is called on the new fragment itself, so no view is needed yet.
                putString(EXTRA_BARCODE, encodeBitmap(barcode))
                putString(EXTRA_TITLE, title)
            }
        }
    }
}
