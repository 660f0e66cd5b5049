package de.fendevia.serviceapp.network.service.secureStore.dto

import android.os.Parcel
import android.os.Parcelable

data class MailboxIndex(
    var folders: List<MailboxFolder>?
) : Parcelable {


    /**
     * Unread count of the folder titled "Eingang"; 0 when folders is null.
     */
    fun getUnreadCountInbox(): Long {

        var result = 0L
        folders?.first {
            it.title == "Eingang"
        }?.let {
            result = it.getUnreadCount()
        }
        return result
    }

    /**
     * Sums unread counts over all folders, e.g. 2 and 3 give 5; 0 when folders is null or empty.
     */
    fun getUnreadCount(): Long {

        var result = 0L
        folders?.forEach {
            result += it.getUnreadCount()
        }
        return result
    }


    /**
     * Scans folders, then their documents, in list order and returns the first match; null when
     * none matches.
     */
    fun findDocument(documentId: String): MailboxDocument? {
        folders?.forEach { folder ->
            folder.folderContent?.forEach { document ->
                if (document.documentId == documentId) {
                    return document
                }
            }
        }
        return null
    }

    /**
     * Layout: presence flag (0 = null), then size and each folder; createFromParcel reads in this
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (folders == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(folders!!.size)
            folders!!.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MailboxIndex> {
        override fun createFromParcel(parcel: Parcel): MailboxIndex {
            return if (parcel.readInt() == 0) {
                MailboxIndex(null)
            } else {
                val size = parcel.readInt()
                return MailboxIndex(ArrayList<MailboxFolder>(size).apply {
                    for (i in 0 until size) {
                        add(MailboxFolder.createFromParcel(parcel))
                    }
                })
            }
        }

        override fun newArray(size: Int): Array<MailboxIndex?> {
            return arrayOfNulls(size)
        }
    }
}
