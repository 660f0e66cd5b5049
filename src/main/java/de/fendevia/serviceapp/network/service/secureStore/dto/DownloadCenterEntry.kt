/*
 * Holds a tree of download entries, where each node has a type string and an optional list of
 * child entries, and moves that tree through Android Parcels. writeToParcel writes the fields in a
 * fixed order and puts a 0 or 1 int flag before the nullable page count and before the child list,
 * then recurses into each child. CREATOR reads the same order back and calls itself once for each
 * child. The reading and writing sequences must stay in the same order, or every later field reads
 * the wrong bytes.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

import android.os.Parcel
import android.os.Parcelable

data class DownloadCenterEntry(
    var name: String,
    var typ: String,
    var url: String?,
    var pdfPageCount: Int?,
    var visibleForUser: String?,
    var content: List<DownloadCenterEntry>?,
) :
    Parcelable {

    companion object {
        const val TYP_HEADLINE = "headline"
        const val TYP_CATEGORY = "category"
        const val TYP_PDF = "pdf"
        const val TYP_BASIC = "basic"
        const val TYP_SMART = "smart"
        const val TYP_FORM = "form"
        const val TYP_ALL = "all"

        @JvmField
        val CREATOR: Parcelable.Creator<DownloadCenterEntry> =
            object : Parcelable.Creator<DownloadCenterEntry> {
                override fun createFromParcel(parcel: Parcel): DownloadCenterEntry {
                    // name and typ are always written, and the read asserts they are non-null, so
                    // a null string in either slot throws here.
                    val name: String = parcel.readString()!!
                    val typ: String = parcel.readString()!!
                    val url: String? = parcel.readString()
                    // A 0 flag means pdfPageCount was null and no int follows; any non-zero value
                    // makes the next int the count, matching the 1 written in writeToParcel.
                    val hasPdfPageCount: Int = parcel.readInt()
                    val pdfPageCount = if (hasPdfPageCount == 0) {
                        null
                    } else {
                        parcel.readInt()
                    }
                    val visibleForUser: String? = parcel.readString()
                    val hasContent: Int = parcel.readInt()
                    var content: MutableList<DownloadCenterEntry>? = null
                    if (hasContent != 0) {
                        // Example: an entry with two children stores flag 1, then size 2, then
                        // each child's full field sequence, which the recursive calls read back in
                        // turn.
                        val size: Int = parcel.readInt()
                        content = ArrayList(size)
                        for (i in 0 until size) {
                            content.add(createFromParcel(parcel))
                        }
                    }
                    return DownloadCenterEntry(name, typ, url, pdfPageCount, visibleForUser, content)
                }

                override fun newArray(size: Int): Array<DownloadCenterEntry?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * A getter, so each access builds a new placeholder category whose child list is empty but
         * not null and whose visibility is TYP_ALL.
         */
        val emptyCategory: DownloadCenterEntry
            get() {
                return DownloadCenterEntry("-", TYP_CATEGORY, "", null, TYP_ALL, emptyList())
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(typ)
        out.writeString(url)
        if (pdfPageCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(pdfPageCount!!)
        }
        out.writeString(visibleForUser)
        if (content == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(content!!.size)
            for (element in content!!) {
                element.writeToParcel(out, flags)
            }
        }
    }
}
