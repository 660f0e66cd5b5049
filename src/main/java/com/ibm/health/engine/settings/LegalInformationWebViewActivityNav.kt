/*
 * Carries a title string resource id and a URL to LegalInformationWebViewActivity inside a Parcel.
 * writeToParcel and CREATOR must keep the same field order: the int first, then the string.
 */
package com.ibm.health.engine.settings

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.IntentNav

class LegalInformationWebViewActivityNav(
    val title: Int,
    val url: String
) : IntentNav(LegalInformationWebViewActivity::class) {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(title)
        parcel.writeString(url)
    }

    companion object {
        /**
         * Exposed as a static Java field, where the Parcelable machinery looks for CREATOR.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<LegalInformationWebViewActivityNav> {
            override fun createFromParcel(parcel: Parcel) = LegalInformationWebViewActivityNav(
                parcel.readInt(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<LegalInformationWebViewActivityNav?> = arrayOfNulls(size)
        }
    }
}
