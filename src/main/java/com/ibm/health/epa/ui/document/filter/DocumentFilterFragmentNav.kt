package com.ibm.health.epa.ui.document.filter

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.FragmentNav
import com.ibm.health.epa.ui.document.mapper.EpaDocumentFilterEntity

/**
 * Data transfer object class for [DocumentFilterFragment] that is used internally.
 *
 * Created to facilitate the passing of arguments.
 *
 * @param filter the filter configuration the screen starts with
 */
class DocumentFilterFragmentNav constructor(
    val filter: EpaDocumentFilterEntity = EpaDocumentFilterEntity()
) : FragmentNav(DocumentFilterFragment::class) {
    /**
     * The parcel holds only the filter, so reading must mirror writeToParcel exactly.
     */
    companion object CREATOR : Parcelable.Creator<DocumentFilterFragmentNav> {
        override fun createFromParcel(source: Parcel) =
            DocumentFilterFragmentNav(EpaDocumentFilterEntity.CREATOR.createFromParcel(source))

        override fun newArray(size: Int) = arrayOfNulls<DocumentFilterFragmentNav?>(size)
    }

    /**
     * No file descriptors are written.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = filter.writeToParcel(dest, flags)

}
