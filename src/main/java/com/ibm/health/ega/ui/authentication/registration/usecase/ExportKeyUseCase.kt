package com.ibm.health.ega.ui.authentication.registration.usecase

import android.graphics.Bitmap
import android.os.ParcelFileDescriptor
import android.view.View
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet.PDFUtil
import com.ibm.health.ui.util.generateBitmap
import io.reactivex.Completable
import java.io.File
import java.io.FileOutputStream

/**
 * Turns a view showing the key into a PDF or JPEG and writes it to a File or ParcelFileDescriptor.
 * Each export is a deferred Completable, so no work runs until subscription and a thrown exception
 * reaches onError.
 */
class ExportKeyUseCase {

    companion object {
        /**
         * Quality on the 0–100 scale of Bitmap.compress; lower values give smaller files with more
         * compression loss.
         */
        private const val JPEG_QUALITY = 60
    }

    /**
     * Writes the provided view (that should display the exported key)
     * and exports it to a [File] as PDF.
     *
     * @param file this is the target [File] the [pdfView] will be written to
     * @param pdfView this is the view that will be converted to PDF
     */
    fun exportKeyAsPdf(file: File, pdfView: View) =
        Completable.fromCallable { savePdfToFile(file, pdfView) }

    /**
     * Writes the provided view (that should display the exported key)
     * and exports it to a [File] as JPEG.
     *
     * @param file is the target [File] the [photoView] will be written to
     * @param photoView is the view that will be converted to a JPEG.
     */
    fun exportKeyAsPhoto(file: File, photoView: View) =
        Completable.fromCallable { savePhotoToFile(photoView, file) }

    /**
     * Writes the provided key view
     * and exports it to a [ParcelFileDescriptor] as PDF.
     *
     * @param descriptor the [ParcelFileDescriptor] the [pdfView] will be written to
     * @param pdfView the view that will be converted to PDF
     */
    fun exportKeyAsPdf(descriptor: ParcelFileDescriptor, pdfView: View) =
        Completable.fromCallable { savePdfToDescriptor(descriptor, pdfView) }

    /**
     * Writes the provided key view
     * and exports it to a [ParcelFileDescriptor] as JPEG.
     *
     * @param descriptor the [ParcelFileDescriptor] the [photoView] will be written to
     * @param photoView the view that will be converted to a JPEG.
     */
    fun exportKeyAsPhoto(descriptor: ParcelFileDescriptor, photoView: View) =
        Completable.fromCallable { savePhotoToDescriptor(photoView, descriptor) }

    /**
     * Writes the provided [photoView] to the provided [descriptor].
     *
     * @param photoView view that should be converted to a JPEG.
     * @param descriptor descriptor [photoView] will be written to.
     */
    private fun savePhotoToDescriptor(photoView: View, descriptor: ParcelFileDescriptor) {
        // The stream writes straight into the descriptor's underlying file descriptor.
        writePhotoAsJpeg(photoView, FileOutputStream(descriptor.fileDescriptor))
        // Closed only after the JPEG was written; the descriptor must not be used once this
        // Completable completes.
        descriptor.close()
    }

    /**
     * Writes the given [photoView] to the given [fileOutputStream] as JPEG.
     *
     * @param photoView view that should be converted to a JPEG.
     * @param fileOutputStream [FileOutputStream] the [photoView] should be written to.
     */
    private fun writePhotoAsJpeg(
        photoView: View?,
        fileOutputStream: FileOutputStream
    ) {
        // With a null view or no bitmap nothing is written, yet the export still completes.
        photoView?.generateBitmap()?.let { bitmap ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fileOutputStream)
            // Frees the pixel memory right after compressing; the bitmap must not be touched
            // afterwards.
            bitmap.recycle()
        }
    }

    /**
     * Writes the given [view] as JPEG to the given [file].
     *
     * @param view the [View] containing the key that needs to be converted to a JPEG
     * @param file the target file
     */
    private fun savePhotoToFile(view: View, file: File) {
        FileOutputStream(file).use { writePhotoAsJpeg(view, it) }
    }

    /**
     * Writes the given [view] as PDF to the given [file].
     *
     * @param view the [View] containing the key that needs to be converted to a PDF
     * @param file the target file
     */
    private fun savePdfToFile(file: File, view: View) {
        PDFUtil.generatePDF(file, view)
    }

    /**
     * Writes the given [view] as PDF to the given [descriptor].
     *
     * @param view the [View] containing the key that needs to be converted to a PDF
     * @param descriptor the target [ParcelFileDescriptor]
     */
    private fun savePdfToDescriptor(
        descriptor: ParcelFileDescriptor,
        view: View
    ) {
        PDFUtil.generatePDF(descriptor, view)
        // Closed only after the PDF was generated; the descriptor must not be used once this
        // Completable completes.
        descriptor.close()
    }
}
