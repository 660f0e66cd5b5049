/*
 * Navigation target that opens MedicationReminderBottomSheet with starting timings and whether the
 * reminder is active, both defaulted when omitted. It writes itself to a Parcel by hand.
 */
package com.ibm.health.ega.ui.medication.reminder

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.FragmentNav
import com.ibm.health.ega.ui.medication.reminder.usecase.model.MedicationTimings

class MedicationReminderBottomSheetNav(val timings: MedicationTimings = MedicationTimings(), val reminderActive: Boolean = false) : FragmentNav(MedicationReminderBottomSheet::class) {
  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<MedicationReminderBottomSheetNav> {
      // Reads in the order writeToParcel writes: the serialized timings, then an int where any
      // nonzero value means active.
      override fun createFromParcel(parcel: Parcel) = MedicationReminderBottomSheetNav(parcel.readSerializable() as MedicationTimings, parcel.readInt() != 0)
      override fun newArray(size: Int) = arrayOfNulls<MedicationReminderBottomSheetNav>(size)
    }
  }

  override fun describeContents() = 0
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeSerializable(timings)
    parcel.writeInt(if (reminderActive) 1 else 0)
  }
}
