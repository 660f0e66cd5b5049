/*
 * Navigation argument for DocumentDetailFragment that carries a single document. Its Parcel form
 * is just that document's own parcel data with no extra fields, so createFromParcel reads back
 * exactly what writeToParcel wrote.
 */
package com.ibm.health.epa.ui.document.detail

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.FragmentNav
import com.ibm.health.epa.ui.document.mapper.EpaDocumentPresentation.EpaDocument

data class DocumentDetailFragmentNav(val document: EpaDocument) :
    FragmentNav(DocumentDetailFragment::class), Parcelable {

    companion object CREATOR : Parcelable.Creator<DocumentDetailFragmentNav> {
        override fun createFromParcel(parcel: Parcel): DocumentDetailFragmentNav {
            return DocumentDetailFragmentNav(EpaDocument.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<DocumentDetailFragmentNav?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This must stay in step with EpaDocument.CREATOR.createFromParcel above. Writing anything
        // before the document would shift what the reader sees.
        document.writeToParcel(parcel, flags)
    }
}
