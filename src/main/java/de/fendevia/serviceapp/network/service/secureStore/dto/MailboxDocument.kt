/*
 * Holds one mailbox entry from the backend, with all fields nullable, and derives display values
 * from it: a title, a formatted creation time, the read state, a file name and the entry type. The
 * creation time comes from parsing the created string through NetworkCore, and both display-date
 * methods and DateComparator depend on that parse. The class is Parcelable, so writeToParcel and
 * the private Parcel constructor must handle the fields in the same order. Nullable Int and
 * Boolean fields are written as a presence flag followed by the value.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

import android.os.Parcel
import android.os.Parcelable

import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.tools.TimeUtils

import java.text.SimpleDateFormat
import java.util.Comparator
import java.util.Date
import java.util.Locale

data class MailboxDocument(
    var kvnr: String?,
    var created: String?,
    val entryType: String?,
    var folder: String?,
    val size: Int?,
    val documentPageCount: String?,
    var isRead: Boolean?,
    var readDate: String?,
    var documentId: String?,
    var docName: String?,
    var docTitle: String?,
    var needsReadingConfirmation: Boolean?,
    val responseEmail: String?,
    var hasQrCode: Boolean?,
    var replyMessageSubject: String?,
    var replyMessage: String?,
    var detachedSignature: String?,
    var qrCodeLink: String?,
    val sapDokumentenart: String?
) : Parcelable {

    enum class EntryType {
        DOC,
        UNKNOWN
    }

    // Sorts newest documents first
    class DateComparator : Comparator<MailboxDocument >{
        /**
         * The comparison runs from o2 to o1, so a later creation time sorts before an earlier one;
         * if either side is null, the pair counts as equal.
         */
        override fun compare(o1: MailboxDocument?, o2: MailboxDocument?): Int {

            if (o1 != null && o2 != null) {
                return o2.getCreatedDate().time.compareTo(o1.getCreatedDate().time)
            }

            return 0
        }
    }

    fun getDisplayTitle(): String? {
        // A title that is null, empty or only whitespace, such as "  ", falls back to docName,
        // which may itself be null.
        if (!docTitle.isNullOrEmpty() && docTitle!!.trim().isNotEmpty()) {
            return docTitle
        }
        return docName
    }

    fun getDisplayDate(): String {
        return try {
            val date = getCreatedDate()
            // Entries created today show only the time, for example "14:05 Uhr"; older entries put
            // day, month and year before it.
            val format = if (TimeUtils.isToday(date)) {
                "HH:mm 'Uhr'"
            } else {
                "dd.MM.yyyy, HH:mm 'Uhr'"
            }
            SimpleDateFormat(format, Locale.getDefault()).format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun getDisplayDateLong(): String {
        return try {
            val date = getCreatedDate()
            // This matches getDisplayDate, except that date and time are joined with "um" instead
            // of a comma.
            val format = if (TimeUtils.isToday(date)) {
                "HH:mm 'Uhr'"
            } else {
                "dd.MM.yyyy 'um' HH:mm 'Uhr'"
            }
            SimpleDateFormat(format, Locale.getDefault()).format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun getCreatedDate(): Date {
        return NetworkCore.getHEKBackendDateIn(created)
    }

    fun isUnread(): Boolean {
        // A null read state does not count as unread, so only an explicit false marks the document
        // unread.
        return isRead != null && !isRead!!
    }

    fun getFileName(): String {
        // DOC entries are named after documentId with a .pdf extension; other types use docName,
        // then documentId, and throw if both are null.
        return when (getEntryTypeEnum()) {
            EntryType.DOC -> "${documentId}.pdf"
            else -> {
                docName ?: documentId!!
            }
        }
    }

    fun isMultiplePages(): Boolean {
        // A missing or non-numeric page count counts as 0, so "2" means multiple pages, while "1",
        // "abc" or null do not.
        return (documentPageCount?.toIntOrNull() ?: 0) > 1
    }

    fun getEntryTypeEnum(): EntryType {
        return try {
            // valueOf needs the exact constant name, so "DOC" maps to DOC; "doc", any other
            // string, or null (through the !! exception) ends in UNKNOWN.
            EntryType.valueOf(entryType!!)
        } catch (e: Exception) {
            e.printStackTrace()
            EntryType.UNKNOWN
        }
    }

    companion object CREATOR : Parcelable.Creator<MailboxDocument> {
        override fun createFromParcel(parcel: Parcel): MailboxDocument {
            return MailboxDocument(parcel)
        }

        override fun newArray(size: Int): Array<MailboxDocument?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. For size and the three
     * Booleans, a leading 0 means null; otherwise the next int holds the value, and any nonzero
     * value means true.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Adding a field means writing it here at the same position it is read in the Parcel
     * constructor, or every later field shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(kvnr)
        parcel.writeString(created)
        parcel.writeString(entryType)
        parcel.writeString(folder)
        if (size == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(size)
        }
        parcel.writeString(documentPageCount)
        if (isRead == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // After the presence flag of 1, true is written as 1 and false as 0.
            parcel.writeInt(if (isRead != false) 1 else 0)
        }
        parcel.writeString(readDate)
        parcel.writeString(documentId)
        parcel.writeString(docName)
        parcel.writeString(docTitle)
        if (needsReadingConfirmation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (needsReadingConfirmation != false) 1 else 0)
        }
        parcel.writeString(responseEmail)
        if (hasQrCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasQrCode != false) 1 else 0)
        }
        parcel.writeString(replyMessageSubject)
        parcel.writeString(replyMessage)
        parcel.writeString(detachedSignature)
        parcel.writeString(qrCodeLink)
        parcel.writeString(sapDokumentenart)
    }
}
