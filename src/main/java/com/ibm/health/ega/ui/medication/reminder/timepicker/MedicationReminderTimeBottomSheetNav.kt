/*
 * Navigation target for the time bottom sheet that carries the initial reminder time and the
 * medication daytime, and writes them to a Parcel.
 */
package com.ibm.health.ega.ui.medication.reminder.timepicker

import android.os.Parcel
import android.os.Parcelable
import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.health.common.navigation.android.FragmentNav
import org.threeten.bp.LocalTime

class MedicationReminderTimeBottomSheetNav(
    val time: LocalTime,
    val medicationDaytime: MedicationDaytime
) : FragmentNav(MedicationReminderTimeBottomSheet::class) {

    override fun describeContents(): Int = 0

    /**
     * Fields are written in a fixed order, the time as a Serializable and then the daytime by enum
     * name, and createFromParcel must read them back in that same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(time)
        parcel.writeString(medicationDaytime.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MedicationReminderTimeBottomSheetNav> =
            object : Parcelable.Creator<MedicationReminderTimeBottomSheetNav> {
                override fun createFromParcel(parcel: Parcel) =
                    MedicationReminderTimeBottomSheetNav(
                        parcel.readSerializable() as LocalTime,
                        MedicationDaytime.valueOf(parcel.readString()!!)
                    )

                override fun newArray(size: Int): Array<out MedicationReminderTimeBottomSheetNav?> =
                    arrayOfNulls(size)
            }
    }
}
