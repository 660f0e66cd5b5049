/*
 * Holds the editable state of a document during the entry flow and converts between that state and
 * the Document model. readDocument fills the entity from an existing document. writeToDocument and
 * writeToDocumentForMultiUpload copy the edited values back onto a document. The multi-upload
 * variant leaves the document's file and size untouched and copies the file type as it is.
 */
package com.ibm.health.ega.ui.document.entryflow

import android.graphics.Bitmap

import com.ibm.ega.document.file.FileType
import com.ibm.ega.document.file.getFileType
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.document.models.document.DocumentSource
import com.ibm.ega.document.models.document.DocumentType
import com.ibm.health.ega.ui.common.persistence.StoreEntity
import com.ibm.health.ui.util.toZoneDateTime

import java.io.File

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZonedDateTime

/**
 * The default creationDateTime is evaluated at construction, so each entity built without one gets
 * the current local time.
 */
data class DocumentDataEntity(
    val documentId: String? = null,
    val documentState: DocumentState,
    val title: String = "",
    val documentType: DocumentType? = null,
    val origin: DocumentSource? = null,
    val fileList: List<File> = emptyList(),
    val fileName: String = "",
    val fileType: FileType = FileType.UNKNOWN,
    val capturedImage: Bitmap? = null,
    val croppedImage: Bitmap? = null,
    val creationDateTime: LocalDateTime? = LocalDateTime.now(),
    val medicalId: Boolean = false,
    val note: String? = null,
    val showOptionals: Boolean = false,
    val copied: Boolean = false,
    val copyDate: ZonedDateTime? = null
) : StoreEntity {

    /**
     * True only for two or more files; a list with one file or none gives false.
     */
    fun hasMultipleFiles() = fileList.size > 1
    fun readDocument(
        document: Document
    ): DocumentDataEntity {
        // copy keeps documentState, both images and showOptionals from this entity. The document's
        // zoned creation date is reduced to its local date and time, and a document without a file
        // yields an empty file list.
        return copy(
            documentId = document.localIdentifier,
            title = document.title,
            documentType = document.documentType,
            origin = document.origin,
            fileList = document.file?.let { listOf(it) } ?: emptyList(),
            fileName = document.fileName,
            fileType = document.fileType,
            creationDateTime = document.creationDate?.toLocalDateTime(),
            medicalId = document.medicalId,
            note = document.note,
            copied = document.copied,
            copyDate = document.copyDate
        )
    }


    fun writeToDocument(
        document: Document,
        editState: Document.EditState = Document.EditState.Initial
    ): Document {

        // The document's own file takes priority, so the first file in the entity's list is used
        // only when the document has none.
        val file: File? = document.file ?: fileList.firstOrNull()

        // size is the file length in bytes, for example 2048 for a 2048-byte file, and 1 when
        // there is no file. An UNKNOWN file type is replaced by the type derived from the file
        // when a file exists.
        return document.copy(
            title = title,
            documentType = documentType,
            origin = origin,
            size = file?.length() ?: 1L,
            creationDate = creationDateTime?.toZoneDateTime(),
            fileName = fileName,
            fileType = if (fileType == FileType.UNKNOWN && file != null) file.getFileType() else fileType,
            note = note,
            medicalId = medicalId,
            file = file,
            editState = editState,
            copied = copied,
            copyDate = copyDate
        )
    }

    /**
     * Unlike writeToDocument, this sets neither file nor size and copies fileType without deriving
     * it, so file and size keep the values already on the document.
     */
    fun writeToDocumentForMultiUpload(
        document: Document,
        editState: Document.EditState = Document.EditState.Initial
    ): Document {
        return document.copy(
            title = title,
            documentType = documentType,
            origin = origin,
            creationDate = creationDateTime?.toZoneDateTime(),
            fileName = fileName,
            fileType = fileType,
            note = note,
            medicalId = medicalId,
            editState = editState,
            copied = copied,
            copyDate = copyDate
        )
    }

    companion object {
        /**
         * EMPTY is created once, so its creationDateTime is the time the companion was
         * initialised; copies of it keep that value unless it is set explicitly.
         */
        val EMPTY = DocumentDataEntity(documentState = DocumentState.CREATE)
    }

}
