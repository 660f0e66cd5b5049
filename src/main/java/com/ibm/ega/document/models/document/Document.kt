/*
 * Holds a document's local state: its descriptive fields, an optional local file, its edit
 * progress and server bookkeeping. Defaults let a new instance start almost empty, isComplete
 * reports when the required fields are filled, and EditState records whether the file or only the
 * metadata changed.
 */
package com.ibm.ega.document.models.document

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.IsCompleteProvider
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.ServerFlagProvider
import com.ibm.ega.document.file.FileType
import java.io.File
import org.threeten.bp.ZonedDateTime

data class Document(
    override val localIdentifier: String,
    override val identifier: String = "NONE",
    val title: String = "",
    val documentType: DocumentType? = null,
    val origin: DocumentSource? = null,
    val size: Long = 0,
    val creationDate: ZonedDateTime? = ZonedDateTime.now(),
    val fileName: String = "",
    val fileType: FileType = FileType.UNKNOWN,
    val note: String? = null,
    val medicalId: Boolean = false,
    val file: File? = null,
    val editState: EditState = EditState.Initial,
    val copied: Boolean = false,
    val copyDate: ZonedDateTime? = null,
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val meta: Meta? = null
) : EgaIdentifierProvider, MetaProvider, ServerFlagProvider, IsCompleteProvider {

    /**
     * True only when title and fileName are non-empty, fileType is known, size is above zero and
     * creationDate is set; a document with size 0 stays incomplete whatever its other fields hold.
     */
    override val isComplete: Boolean
        get() = title.isNotEmpty() &&
            fileName.isNotEmpty() &&
            fileType != FileType.UNKNOWN &&
            size > 0L &&
            creationDate != null

    sealed class EditState {
        object Initial : EditState()
        object FileChanged : EditState()
        object MetaDataChanged : EditState()
    }

    companion object {
        /**
         * Every field but the id and flag keeps its default, so creationDate is the current time
         * but isComplete stays false until title, fileName, fileType and size are filled.
         */
        fun create(localId: String) =
            Document(localIdentifier = localId, serverFlag = ServerFlag.Preparing)
    }
}
