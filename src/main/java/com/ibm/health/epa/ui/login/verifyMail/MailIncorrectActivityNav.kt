/*
 * Navigation target for MailIncorrectActivity that carries no arguments yet still takes part in
 * Parcelable writing and reading.
 */
package com.ibm.health.epa.ui.login.verifyMail

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.IntentNav

class MailIncorrectActivityNav : IntentNav(MailIncorrectActivity::class) {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This single int is written so that createFromParcel has a matching value to read and
        // discard.
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MailIncorrectActivityNav> = object : Parcelable.Creator<MailIncorrectActivityNav> {
            override fun createFromParcel(`in`: Parcel): MailIncorrectActivityNav {
                // The value is read only to consume it, which keeps reads in step with
                // writeToParcel; any new field must be written and read in the same order.
                `in`.readInt()
                return MailIncorrectActivityNav()
            }

            override fun newArray(size: Int): Array<MailIncorrectActivityNav?> {
                return arrayOfNulls(size)
            }
        }
    }
}
