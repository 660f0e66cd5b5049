/*
 * Navigation arguments for VerifyMailActivity, the action URI and the email address, written to
 * and read from a Parcel in a fixed order.
 */
package com.ibm.health.epa.ui.login.verifyMail

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.IntentNav

class VerifyMailActivityNav(val actionUri: String, val email: String) : IntentNav(VerifyMailActivity::class) {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(actionUri)
        dest.writeString(email)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VerifyMailActivityNav> = object : Parcelable.Creator<VerifyMailActivityNav> {
            override fun createFromParcel(`in`: Parcel): VerifyMailActivityNav {
                // Kotlin evaluates arguments left to right, so the first readString returns
                // actionUri and the second returns email, matching writeToParcel; a null string
                // throws here.
                return VerifyMailActivityNav(`in`.readString()!!, `in`.readString()!!)
            }

            override fun newArray(size: Int): Array<VerifyMailActivityNav?> {
                return arrayOfNulls(size)
            }
        }
    }
}
