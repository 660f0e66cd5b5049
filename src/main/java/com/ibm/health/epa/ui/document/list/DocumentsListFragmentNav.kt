/*
 * Navigation target for DocumentsListFragment that carries no arguments. writeToParcel writes a
 * single int, and CREATOR reads it back and discards it.
 */
package com.ibm.health.epa.ui.document.list

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.FragmentNav

class DocumentsListFragmentNav : FragmentNav(DocumentsListFragment::class) {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1) // Placeholder value, read and ignored by CREATOR
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DocumentsListFragmentNav> {
            // Reading the int keeps the parcel position matched with what writeToParcel wrote.
            override fun createFromParcel(parcel: Parcel) = DocumentsListFragmentNav().also { parcel.readInt() }
            override fun newArray(size: Int) = arrayOfNulls<DocumentsListFragmentNav>(size)
        }
    }
}
