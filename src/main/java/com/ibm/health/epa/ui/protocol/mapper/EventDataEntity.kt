/*
 * Carries one protocol event's display fields and its attached documents, and makes them
 * Parcelable so they can travel in an Android Parcel. writeToParcel writes every field in a fixed
 * order and CREATOR.createFromParcel reads them back in exactly that order, so the two must change
 * together. Booleans travel as ints and the document list as a count followed by serialized
 * entries.
 */
package com.ibm.health.epa.ui.protocol.mapper

import android.os.Parcel
import android.os.Parcelable
import com.ibm.epa.client.model.event.DocumentDetails

data class EventDataEntity(
    val title: String,
    val subtitle: String,
    val status: String,
    val targetLabel: String,
    val isForExpertMode: Boolean,
    val accessEnvironment: String,
    val displayName: String,
    val code: String,
    val datetime: String,
    val displayDatetime: String,
    val isSuccess: Boolean,
    val userID: String,
    val userName: String,
    val objectID: String,
    val objectName: String,
    val deviceName: String?,
    val homeCommunityID: String,
    val providerName: String,
    val documents: List<DocumentDetails>
) : ProtocolItem(), Parcelable {
    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android's
     * Parcelable lookup expects.
     */
    companion object CREATOR : Parcelable.Creator<EventDataEntity> {
        override fun createFromParcel(parcel: Parcel): EventDataEntity {
            // The !! throws NullPointerException if a null string was read; only deviceName is
            // read without it, matching its nullable type.
            val title = parcel.readString()!!
            val subtitle = parcel.readString()!!
            val status = parcel.readString()!!
            val targetLabel = parcel.readString()!!
            // Any non-zero int reads as true, though the writer only emits 1 or 0.
            val isForExpertMode = parcel.readInt() != 0
            val accessEnvironment = parcel.readString()!!
            val displayName = parcel.readString()!!
            val code = parcel.readString()!!
            val datetime = parcel.readString()!!
            val displayDatetime = parcel.readString()!!
            val isSuccess = parcel.readInt() != 0
            val userID = parcel.readString()!!
            val userName = parcel.readString()!!
            val objectID = parcel.readString()!!
            val objectName = parcel.readString()!!
            val deviceName = parcel.readString()
            val homeCommunityID = parcel.readString()!!
            val providerName = parcel.readString()!!
            // The count written first tells how many entries follow, e.g. 2 means two serialized
            // DocumentDetails; it also presizes the list.
            val documentSize = parcel.readInt()
            val documents = ArrayList<DocumentDetails>(documentSize)
            repeat(documentSize) {
                // A ClassCastException is thrown if the entry is not a DocumentDetails.
                documents.add(parcel.readSerializable() as DocumentDetails)
            }

            return EventDataEntity(
                title,
                subtitle,
                status,
                targetLabel,
                isForExpertMode,
                accessEnvironment,
                displayName,
                code,
                datetime,
                displayDatetime,
                isSuccess,
                userID,
                userName,
                objectID,
                objectName,
                deviceName,
                homeCommunityID,
                providerName,
                documents
            )
        }

        override fun newArray(size: Int): Array<EventDataEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A field added to the class must be written here and read in createFromParcel at the same
     * position, or every later field is misread.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(status)
        dest.writeString(targetLabel)
        dest.writeInt(if (isForExpertMode) 1 else 0)
        dest.writeString(accessEnvironment)
        dest.writeString(displayName)
        dest.writeString(code)
        dest.writeString(datetime)
        dest.writeString(displayDatetime)
        dest.writeInt(if (isSuccess) 1 else 0)
        dest.writeString(userID)
        dest.writeString(userName)
        dest.writeString(objectID)
        dest.writeString(objectName)
        // deviceName may be null here, and createFromParcel reads it back without !!.
        dest.writeString(deviceName)
        dest.writeString(homeCommunityID)
        dest.writeString(providerName)
        dest.writeInt(documents.size)
        documents.forEach {
            dest.writeSerializable(it)
        }
    }
}
