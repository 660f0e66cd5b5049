/*
 * Navigation target that opens RepresentativeTermsConsentActivity and can travel in a Parcel. It
 * carries no data, so writeToParcel writes one int and createFromParcel reads it back and discards
 * it, and the two must stay in step.
 */
package com.ibm.health.engine.consents.termsConsent

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.IntentNav

internal class RepresentativeTermsConsentActivityNav : IntentNav(RepresentativeTermsConsentActivity::class) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<RepresentativeTermsConsentActivityNav> {

        override fun createFromParcel(parcel: Parcel): RepresentativeTermsConsentActivityNav {
            parcel.readInt()
            return RepresentativeTermsConsentActivityNav()
        }

        override fun newArray(size: Int): Array<RepresentativeTermsConsentActivityNav?> {
            return arrayOfNulls(size)
        }
    }
}
