package com.ibm.ega.photo.sdk.pdf

import java.io.File
import java.io.IOException

/**
 * Photos that fail to decode are skipped, so there may be fewer pages than photos.
 */
interface PdfProcessing {

    /**
     * Creates a PDF at [file] with one page for each of the given [photos].
     */
    @Throws(IOException::class)
    fun generatePdf(photos: List<File>, file: File)
}
