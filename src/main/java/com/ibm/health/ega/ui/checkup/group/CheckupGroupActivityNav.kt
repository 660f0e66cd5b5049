/*
 * Holds the group name and code that launch CheckupGroupActivity and carries them through a
 * Parcel. writeToParcel and CREATOR must stay in step, because each field is read back by
 * position.
 */
package com.ibm.health.ega.ui.checkup.group

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.IntentNav

class CheckupGroupActivityNav(
        val groupName: String,
        val groupCode: String
): IntentNav(CheckupGroupActivity::class) {

    /**
     * The write order, name then code, must match the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(groupName)
        parcel.writeString(groupCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckupGroupActivityNav> = object : Parcelable.Creator<CheckupGroupActivityNav> {
            override fun createFromParcel(parcelIn: Parcel) =
                    CheckupGroupActivityNav(parcelIn.readString(), parcelIn.readString())

            override fun newArray(size: Int) = arrayOfNulls<CheckupGroupActivityNav>(size)
        }
    }
}
