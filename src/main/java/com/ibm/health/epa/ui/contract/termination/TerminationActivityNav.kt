/*
 * Navigation target that opens TerminationActivity. As a Parcelable it carries no state: writing
 * stores the constant 1, and reading creates a fresh instance.
 */
package com.ibm.health.epa.ui.contract.termination

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.IntentNav

class TerminationActivityNav : IntentNav(TerminationActivity::class) {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TerminationActivityNav> = object : Parcelable.Creator<TerminationActivityNav> {
            override fun createFromParcel(source: Parcel): TerminationActivityNav {
                // Consumes the int written by writeToParcel so the parcel's read position stays
                // aligned, then ignores the value.
                source.readInt()
                return TerminationActivityNav()
            }

            override fun newArray(size: Int): Array<TerminationActivityNav?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
