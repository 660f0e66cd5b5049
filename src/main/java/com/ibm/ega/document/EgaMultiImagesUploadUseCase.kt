package com.ibm.ega.document

import com.ibm.ega.document.models.document.Document
import io.reactivex.Single
import java.io.File

/**
 * Uploads several images as one PDF document.
 */
interface EgaMultiImagesUploadUseCase {
    /** Joins [images] into one PDF, stores it as the file of [document] and uploads the document. */
    fun uploadImages(images: List<File>, document: Document): Single<Document>
}
