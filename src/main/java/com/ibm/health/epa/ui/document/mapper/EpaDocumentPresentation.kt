/*
 * Defines the parcelable document models a screen can show, with a sealed base holding the date,
 * title and subtitle that every variant overrides. Each of the three subclasses hand-writes its
 * fields to a Parcel in a fixed order, and its CREATOR companion reads them back in that same
 * order. Any field added, removed or reordered must change both sides at once. EpaDocument also
 * carries the full document metadata and derives innerMimeType from its type.
 */
package com.ibm.health.epa.ui.document.mapper

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.ibm.epa.client.model.document.ConfidentialityCode
import com.ibm.epa.client.model.document.DocumentCategory
import com.ibm.epa.client.model.document.MimeType
import org.threeten.bp.ZonedDateTime

/**
 * Subclasses override every property. The two Mio variants pass no authors or uri to this
 * constructor, so for them those values stay null.
 */
sealed class EpaDocumentPresentation(
        open val creationTime: ZonedDateTime,
        open val title: String,
        open val subtitle: String,
        open val authors: List<UploadDocumentAuthorEntity>? = null,
        open val uri: String? = null
) : Parcelable {

    /**
     * Only title, creationTime and subtitle are parceled, so an equal copy comes back after a
     * round trip.
     */
    data class MioImmunization(override val title: String, override val creationTime: ZonedDateTime, override val subtitle: String) :
            EpaDocumentPresentation(creationTime, title, subtitle), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order is title, creationTime, subtitle, and createFromParcel must read in that
         * same order; creationTime goes through Java serialization.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeSerializable(creationTime)
            dest.writeString(subtitle)
        }

        /**
         * The companion is named CREATOR, which becomes the static field that Android uses to
         * rebuild instances from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<MioImmunization> {
            override fun createFromParcel(parcel: Parcel): MioImmunization {
                // Arguments are evaluated left to right, so the reads follow the write order and
                // match the constructor's parameter order of title, creationTime, subtitle.
                return MioImmunization(parcel.readString(), parcel.readSerializable() as ZonedDateTime, parcel.readString())
            }

            override fun newArray(size: Int): Array<MioImmunization?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Uses the same three-field parcel layout as MioImmunization, so both sides must stay in step
     * in the same way.
     */
    data class MioDentalBonus(override val title: String, override val creationTime: ZonedDateTime, override val subtitle: String) :
            EpaDocumentPresentation(creationTime, title, subtitle), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeSerializable(creationTime)
            dest.writeString(subtitle)
        }

        companion object CREATOR : Parcelable.Creator<MioDentalBonus> {
            override fun createFromParcel(parcel: Parcel): MioDentalBonus {
                return MioDentalBonus(parcel.readString(), parcel.readSerializable() as ZonedDateTime, parcel.readString())
            }

            override fun newArray(size: Int): Array<MioDentalBonus?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Every parameter has a default, so EpaDocument() is valid; creationTime then takes the moment
     * of construction.
     */
    data class EpaDocument(
            val uniqueId: String = "",
            override val title: String = "",
            override val subtitle: String = "",
            val text: String = "",
            override val authors: List<UploadDocumentAuthorEntity>? = null,
            override val creationTime: ZonedDateTime = ZonedDateTime.now(),
            val persons: Int = 0,
            override val uri: String = "",
            val size: Long? = null,
            val showInfoBlock: Boolean = false,
            val comments: String = "",
            val classCode: String = "",
            val typeCode: String = "",
            val mimeType: MimeType = MimeType.PDF,
            val language: String = "",
            val facilityTypeCode: String = "",
            val settingCode: String = "",
            val eventCodeList: String = "",
            val servicePeriod: String = "",
            val confCodeList: List<ConfidentialityCode> = emptyList(),
            val type: DocumentType = DocumentType.OTHER,
            val documentCategories: List<DocumentCategory> = emptyList()
    ) : EpaDocumentPresentation(creationTime, title, subtitle, authors, uri), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Nullable values are preceded by an int flag, 1 for present and 0 for null. Lists are
         * preceded by their count. Enums are written by name, except confidentiality codes, which
         * are serialized.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(uniqueId)
            dest.writeString(title)
            dest.writeString(subtitle)
            dest.writeString(text)
            // With two authors, this writes 1, then 2, then each author's own parcel data in list
            // order.
            if (authors != null) {
                dest.writeInt(1)
                dest.writeInt(authors.size)
                authors.forEach { it.writeToParcel(dest, flags) }
            } else {
                dest.writeInt(0)
            }
            dest.writeSerializable(creationTime)
            dest.writeInt(persons)
            dest.writeString(uri)
            // A null size writes only the 0 flag and no long, so the reader must check the flag
            // before reading the value.
            if (size != null) {
                dest.writeInt(1)
                dest.writeLong(size)
            } else {
                dest.writeInt(0)
            }
            dest.writeInt(if (showInfoBlock) 1 else 0)
            dest.writeString(comments)
            dest.writeString(classCode)
            dest.writeString(typeCode)
            // MimeType is restored with valueOf, so renaming a constant breaks parcels written
            // before the rename.
            dest.writeString(mimeType.name)
            dest.writeString(language)
            dest.writeString(facilityTypeCode)
            dest.writeString(settingCode)
            dest.writeString(eventCodeList)
            dest.writeString(servicePeriod)
            dest.writeInt(confCodeList.size)
            // A count of 0 writes no codes, and the reader then builds an empty list.
            confCodeList.forEach { dest.writeSerializable(it) }
            dest.writeString(type.name)
            dest.writeInt(documentCategories.size)
            documentCategories.forEach { dest.writeString(it.name) }
        }

        companion object CREATOR : Parcelable.Creator<EpaDocument> {
            /**
             * Arguments are read strictly in order. For authors, a first readInt of 0 gives null;
             * otherwise a second readInt is the count used to build the list.
             */
            override fun createFromParcel(parcel: Parcel): EpaDocument {
                return EpaDocument(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else List(parcel.readInt()) { parcelableCreator<UploadDocumentAuthorEntity>().createFromParcel(parcel) },
                        parcel.readSerializable() as ZonedDateTime,
                        parcel.readInt(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        MimeType.valueOf(parcel.readString()),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        List(parcel.readInt()) { parcel.readSerializable() as ConfidentialityCode }, DocumentType.valueOf(parcel.readString()),
                        List(parcel.readInt()) { DocumentCategory.valueOf(parcel.readString()) }
                )
            }

            override fun newArray(size: Int): Array<EpaDocument?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Computed when the object is built and never parceled, so it is rebuilt after
         * unparceling. A DOCTOR_LETTER with any mimeType gives PDF, and every other type keeps
         * mimeType. Because the when is used as a value, a new DocumentType needs a branch here.
         */
        val innerMimeType: MimeType = when (type) {
            DocumentType.DOCTOR_LETTER -> MimeType.PDF
            DocumentType.MEDICATION_PLAN,
            DocumentType.EMERGENCY_DATA,
            DocumentType.PERSONAL_DATA,
            DocumentType.OTHER -> mimeType
        }
    }
}
