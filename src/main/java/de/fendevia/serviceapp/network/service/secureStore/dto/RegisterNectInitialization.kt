/*
 * Holds a nectCaseId and registrationToken pair, checks that both are present, and can be passed
 * through an Android Parcel.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

import android.os.Parcel
import android.os.Parcelable

data class RegisterNectInitialization(
    val nectCaseId: String?,
    val registrationToken: String?
) : Parcelable {
    /**
     * True only when both strings are non-null and non-empty.
     */
    val isValid: Boolean
        get() = nectCaseId?.isNotEmpty() == true && registrationToken?.isNotEmpty() == true

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nectCaseId)
        dest.writeString(registrationToken)
    }

    companion object CREATOR : Parcelable.Creator<RegisterNectInitialization> {
        /**
         * Reads in the same order that writeToParcel writes: nectCaseId first, then
         * registrationToken.
         */
        override fun createFromParcel(parcel: Parcel): RegisterNectInitialization {
            return RegisterNectInitialization(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RegisterNectInitialization?> {
            return arrayOfNulls(size)
        }
    }
}
