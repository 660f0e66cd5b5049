/*
 * Navigation target that opens PermissionAddTypeBottomSheet with a query and an optional document,
 * and writes both to a Parcel by hand.
 */
package com.ibm.health.epa.ui.permission.add.type

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.FragmentNav
import com.ibm.health.epa.ui.document.mapper.EpaDocumentPresentation
import com.ibm.health.epa.ui.permission.mapper.HCPOQueryEntity

class PermissionAddTypeBottomSheetNav(
    val query: HCPOQueryEntity,
    val document: EpaDocumentPresentation.EpaDocument? = null
) : FragmentNav(PermissionAddTypeBottomSheet::class) {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        query.writeToParcel(dest, flags)
        // A presence flag comes before the optional document, 0 for null and 1 for a document, so
        // the reader knows whether a document follows.
        if (document == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            document.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PermissionAddTypeBottomSheetNav> {
            // Reads in exactly the order writeToParcel wrote: the query, then the flag, then the
            // document only when the flag is non-zero. A change to one side must be mirrored on
            // the other.
            override fun createFromParcel(parcel: Parcel) = PermissionAddTypeBottomSheetNav(
                query = HCPOQueryEntity.CREATOR.createFromParcel(parcel),
                document = if (parcel.readInt() == 0) {
                    null
                } else {
                    EpaDocumentPresentation.EpaDocument.CREATOR.createFromParcel(parcel)
                }
            )

            override fun newArray(size: Int): Array<out PermissionAddTypeBottomSheetNav?> =
                arrayOfNulls(size)
        }
    }
}
