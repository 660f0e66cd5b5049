package com.ibm.health.epa.ui.document.mapper

import android.os.Parcelable
import com.ibm.epa.client.model.document.Metadata
import kotlinx.parcelize.Parcelize

/**
 * Holds data of the Block "KindOfDocument"
 *
 * @property classCode The display name of the document's class code
 * @property typeCode The display name of the document's type code
 * @property languageCode The document's language code
 */
@Parcelize
data class UploadDocumentKindEntity(
    var classCode: String,
    var typeCode: String,
    var languageCode: String
) : Parcelable {

    /**
     * Two entities are equal when class, type and language codes all match.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is UploadDocumentKindEntity) return false
        if (classCode != other.classCode) return false
        if (typeCode != other.typeCode) return false
        if (languageCode != other.languageCode) return false
        return true
    }

    /**
     * default() gives the preselected values taken from the Metadata defaults, so a new upload
     * starts with a valid kind.
     */
    companion object {
        fun default() = UploadDocumentKindEntity(
            classCode = Metadata.DEFAULT_CLASS_CODE.displayName.orEmpty(),
            typeCode = Metadata.DEFAULT_TYPE_CODE.displayName.orEmpty(),
            languageCode = Metadata.DEFAULT_LANGUAGE_CODE
        )
    }
}
