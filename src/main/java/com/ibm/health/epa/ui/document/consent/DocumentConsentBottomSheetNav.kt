/*
 * Carries the document file name as the navigation argument of DocumentConsentBottomSheet and
 * makes it Parcelable so it can be stored in fragment arguments. writeToParcel and
 * createFromParcel must stay in step, since the file name is the only field written and read.
 */
package com.ibm.health.epa.ui.document.consent

import android.os.Parcel
import android.os.Parcelable

import com.ibm.health.common.navigation.android.FragmentNav

/**
 * [DocumentConsentBottomSheet] wrapped in a [FragmentNav].
 */
internal class DocumentConsentBottomSheetNav(
        val fileName: String
) : FragmentNav(DocumentConsentBottomSheet::class) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DocumentConsentBottomSheetNav> {
        override fun createFromParcel(parcel: Parcel): DocumentConsentBottomSheetNav {
            // If the string read here is null, the !! throws instead of producing a nav without a
            // name.
            return DocumentConsentBottomSheetNav(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DocumentConsentBottomSheetNav?> {
            return arrayOfNulls(size)
        }
    }
}
