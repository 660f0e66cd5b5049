/*
 * Describes one kind of uploadable document: its id and names, the required format and whether
 * that format is forced, a page count, a size class, and optional meta fields. Several
 * constructors fill the same fields for different callers. The no-argument constructor builds a
 * placeholder whose id makes isError true. Instances travel between Android components as
 * Parcelables, so writeToParcel and CREATOR must handle the same fields in the same order. Any new
 * field has to be added to both, and to the full constructor that CREATOR calls.
 */
package de.fendevia.serviceapp.modules.service.sendDocument

import android.os.Parcel
import android.os.Parcelable

class DocumentType : Parcelable {

    var id: String
    var name: String?
    var nameLong: String?
    var purpose: String?
    var format: DocumentFormat
    var forceFormat: Boolean
    var pages: Int

    /**
     * Picks the size class; DocumentUploadSize holds the largest height or width for each class.
     */
    var uploadSize: DocumentUploadSize

    /**
     * The four meta fields stay null unless the full, meta or fixed-type constructor sets them.
     * metaSupportsPDFUpload is a nullable Boolean, so unknown is kept apart from false, and the
     * parcel keeps that difference.
     */
    var metaVorgang: String?
    var metaVorgangId: String?
    var metaDokId: String?
    var metaSupportsPDFUpload: Boolean?

    var isBonusDocument : Boolean


    /**
     * Sets every field exactly as given. CREATOR and the fixed-type constructor both delegate
     * here, so its parameter order is also the parcel order.
     */
    constructor(id: String,
                name: String?,
                nameLong: String?,
                purpose: String?,
                format: DocumentFormat,
                forceFormat: Boolean,
                pages: Int,
                uploadSize: DocumentUploadSize,
                metaVorgang: String?,
                metaVorgangId: String?,
                metaDokId: String?,
                metaSupportsPDFUpload: Boolean?,
                isBonusDocument: Boolean
    ) {
        this.id = id
        this.name = name
        this.nameLong = nameLong
        this.purpose = purpose
        this.format = format
        this.forceFormat = forceFormat
        this.pages = pages
        this.uploadSize = uploadSize
        this.metaVorgang = metaVorgang
        this.metaVorgangId = metaVorgangId
        this.metaDokId = metaDokId
        this.metaSupportsPDFUpload = metaSupportsPDFUpload
        this.isBonusDocument = isBonusDocument
    }

    /**
     * Builds the placeholder: id ERROR_ID, so isError is true; unknown format, not forced; NORMAL
     * size; pages at Int.MAX_VALUE; no meta data; isBonusDocument true.
     */
    constructor() {
        id = "ERROR_ID"
        name = "Dokumentenupload"
        nameLong = null
        purpose = null
        format = DocumentFormat.UNKNOWN_FORMAT
        forceFormat = false
        pages = Integer.MAX_VALUE
        uploadSize = DocumentUploadSize.NORMAL
        metaVorgang = null
        metaVorgangId = null
        metaDokId = null
        metaSupportsPDFUpload = null
        isBonusDocument = true
    }

    /**
     * Leaves purpose and all meta fields null; the isExternalCall argument is stored as
     * isBonusDocument.
     */
    constructor(id: String,
                nameString: String,
                nameLongString: String?,
                format: DocumentFormat,
                forceFormat: Boolean,
                pages: Int,
                uploadSize: DocumentUploadSize,
                isExternalCall: Boolean
    ) {
        this.id = id
        name = nameString
        nameLong = nameLongString
        purpose = null
        this.format = format
        this.forceFormat = forceFormat
        this.pages = pages
        this.uploadSize = uploadSize
        metaVorgang = null
        metaVorgangId = null
        metaDokId = null
        metaSupportsPDFUpload = null
        isBonusDocument = isExternalCall
    }

    /**
     * All four meta arguments are non-null here, nameLong stays null and isBonusDocument is always
     * false.
     */
    constructor(id: String,
                name: String,
                purpose: String?,
                format: DocumentFormat,
                forceFormat: Boolean,
                pages: Int,
                documentUploadSize: DocumentUploadSize,
                metaVorgang: String,
                metaVorgangId: String,
                metaDokId: String,
                metaSupportsPDFUpload: Boolean ){


        this.id = id
        this.name = name
        nameLong = null
        this.purpose = purpose
        this.format = format
        this.forceFormat = forceFormat
        this.pages = pages
        uploadSize = documentUploadSize
        this.metaVorgang = metaVorgang
        this.metaVorgangId = metaVorgangId
        this.metaDokId = metaDokId
        this.metaSupportsPDFUpload = metaSupportsPDFUpload
        isBonusDocument = false
    }

    /**
     * The fixed document types: metaGroup, metaVorgang and metaDocType go out as VORGANGID,
     * VORGANG and DOKART; supported says whether the type takes a PDF upload. A given format is
     * forced. singleFileOnly and allowBlock are not kept.
     */
    constructor(documentType: String,
                documentTypeName: String?,
                documentTypeDetails: String? = null,
                maxPages: Int,
                documentFormat: DocumentFormat,
                singleFileOnly: Boolean = false,
                allowBlock: Boolean = false,
                sizeLimit: DocumentUploadSize,
                metaGroup: String?,
                metaVorgang: String?,
                metaDocType: String?,
                supported: Boolean
    ) : this(documentType, documentTypeName, documentTypeDetails, null, documentFormat,
        documentFormat != DocumentFormat.UNKNOWN_FORMAT, maxPages, sizeLimit, metaVorgang, metaGroup,
        metaDocType, supported, false)

    /**
     * Compares only the id, so any instance with id ERROR_ID counts, whichever constructor built
     * it.
     */
    val isError: Boolean
        get() = id == "ERROR_ID"

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Enums are written by name and Booleans as 1 or 0. The nullable metaSupportsPDFUpload gets a
     * presence int (0 for null), followed by its value only when present, so a null takes one int
     * and a value takes two.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(nameLong)
        dest.writeString(purpose)
        dest.writeString(format.name)
        dest.writeInt(if (forceFormat) 1 else 0)
        dest.writeInt(pages)
        dest.writeString(uploadSize.name)
        dest.writeString(metaVorgang)
        dest.writeString(metaVorgangId)
        dest.writeString(metaDokId)
        dest.writeInt(if (metaSupportsPDFUpload == null) 0 else 1)
        metaSupportsPDFUpload?.let {
            dest.writeInt(if (metaSupportsPDFUpload!!) 1 else 0)
        }

        dest.writeInt(if (isBonusDocument) 1 else 0)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentType> = object : Parcelable.Creator<DocumentType> {
            // Reads fields in exactly the write order. valueOf throws IllegalArgumentException if
            // an enum constant was renamed or removed after the parcel was written.
            override fun createFromParcel(source: Parcel): DocumentType {
                // For metaSupportsPDFUpload the presence int is read first; when it is 0 the value
                // int is skipped, which matches the write side.
                return DocumentType(
                    source.readString()!!,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    DocumentFormat.valueOf(source.readString()!!),
                    source.readInt() != 0,
                    source.readInt(),
                    DocumentUploadSize.valueOf(source.readString()!!),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) null else source.readInt() != 0,
                    source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<DocumentType?> {
                return arrayOfNulls(size)
            }
        }
    }
}
