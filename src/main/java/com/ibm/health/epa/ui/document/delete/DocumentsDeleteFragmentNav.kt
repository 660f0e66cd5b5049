/*
 * Packs the arguments for DocumentsDeleteFragment into a Parcel and reads them back: the document
 * list, an optional preselected document and an optional search string. Both sides must use the
 * same field order: the document count, each document, a 0/1 presence flag, the selected document
 * when the flag is set, and then the search string.
 */
package com.ibm.health.epa.ui.document.delete

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.FragmentNav
import com.ibm.health.epa.ui.document.mapper.EpaDocumentPresentation.EpaDocument

class DocumentsDeleteFragmentNav(
    val documents: List<EpaDocument>,
    val selected: EpaDocument? = null,
    val search: String? = null,
) : FragmentNav(DocumentsDeleteFragment::class), Parcelable {
    companion object CREATOR : Parcelable.Creator<DocumentsDeleteFragmentNav> {
        override fun createFromParcel(parcel: Parcel): DocumentsDeleteFragmentNav {
            // The count comes first so the loop below knows how many documents to read. With a
            // size of 0, no documents are read and the next int is the selection flag.
            val size = parcel.readInt()
            val documents = buildList {
                repeat(size) {
                    add(EpaDocument.CREATOR.createFromParcel(parcel))
                }
            }

            // Any nonzero value means a selected document follows. writeToParcel writes 1 for
            // present and 0 for absent.
            val isSelectedNotNull = parcel.readInt() != 0
            val selected = if (isSelectedNotNull) EpaDocument.CREATOR.createFromParcel(parcel) else null

            return DocumentsDeleteFragmentNav(
                documents = documents,
                selected = selected,
                search = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DocumentsDeleteFragmentNav?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(documents.size)
        documents.forEach { it.writeToParcel(parcel, flags) }
        // A marker int comes before the document so a reader can tell null from present. For
        // example, selected = null writes only 0 and then the search string.
        selected?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        parcel.writeString(search)
    }
}
