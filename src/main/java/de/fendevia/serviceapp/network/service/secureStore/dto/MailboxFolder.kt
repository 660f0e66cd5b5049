/*
 * Groups a titled list of mailbox documents and counts the unread ones, leaving the unread test to
 * each document's isUnread. It is Parcelable and writes each document inline through that
 * document's own writeToParcel. It reads them back through MailboxDocument.CREATOR, so both
 * classes' parcel layouts must stay in step.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

import android.os.Parcel
import android.os.Parcelable

data class MailboxFolder(
    val title: String?,
    var folderContent: List<MailboxDocument>?
) : Parcelable {
    fun getUnreadCount(): Long{
        // A null content list gives 0 instead of null.
        return folderContent?.count { it.isUnread() }?.toLong() ?: 0
    }

    // Content is stored as a presence flag, the item count, then the items
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { MailboxDocument.CREATOR.createFromParcel(parcel) }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        if (folderContent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(folderContent!!.size)
            for (content in folderContent!!) {
                // No per-item marker is written, so reading depends on the count written above
                // matching the number of items.
                content.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<MailboxFolder> {
        override fun createFromParcel(parcel: Parcel): MailboxFolder {
            return MailboxFolder(parcel)
        }

        override fun newArray(size: Int): Array<MailboxFolder?> {
            return arrayOfNulls(size)
        }
    }
}
