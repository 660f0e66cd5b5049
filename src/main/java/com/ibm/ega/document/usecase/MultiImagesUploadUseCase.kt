/*
 * Turns a list of image files into one PDF and attaches it to a copy of the given document,
 * setting its size and type and moving serverFlag to editing. It then checks the size and updates
 * and uploads that copy through the interactor. The update runs before the upload, so upload
 * receives whatever document update emits.
 */
package com.ibm.ega.document.usecase

import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.EgaMultiImagesUploadUseCase
import com.ibm.ega.document.error.FileTooLargeException
import com.ibm.ega.document.file.FileType
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.photo.sdk.ImageProcessing
import com.ibm.ega.photo.sdk.ImageProcessingProvider
import io.reactivex.Single
import java.io.File

class MultiImagesUploadUseCase(
    private val interactor: EgaDocumentInteractor,
    private val fileDirectory: File,
    private val imageSdk: ImageProcessing = ImageProcessingProvider.provideImageProcessing()
) : EgaMultiImagesUploadUseCase {
    override fun uploadImages(images: List<File>, document: Document) =
        Single.just(images)
            .map { list ->
                createPdf(list, document)
            }.map {
                document.copy(
                    size = it.length(),
                    fileType = FileType.PDF,
                    file = it,
                    serverFlag = document.serverFlag.toEditing()
                )
            }.flatMap {
                // A missing file counts as size 0, and a file of exactly SIZE_LIMITATION bytes is
                // already rejected.
                if (it.file?.length() ?: 0 >= SIZE_LIMITATION) {
                    Single.error(FileTooLargeException("The size of the file is larger than 50 MB."))
                } else {
                    Single.just(it)
                }
            }.flatMap {
                interactor.update(it)
            }.flatMap {
                interactor.upload(it)
            }

    private fun createPdf(files: List<File>, document: Document): File {
        val directory = File(fileDirectory.path)
        directory.mkdirs()
        // The PDF is written into fileDirectory under the document's fileName with the PDF
        // extension; mkdirs above creates the directory when it is absent.
        val file = File(directory, "${document.fileName}.${FileType.PDF}")
        imageSdk.generatePdf(files, file)
        return file
    }

    companion object {
        /**
         * 1024 * 1024 * 50 = 52,428,800 bytes.
         */
        const val SIZE_LIMITATION = 1024 * 1024 * 50 // 50MB
    }
}
