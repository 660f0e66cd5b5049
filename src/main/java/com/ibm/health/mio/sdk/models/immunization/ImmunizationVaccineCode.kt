/*
 * Holds a vaccine code's optional text and its codings, and makes them Parcelable. The text is
 * written first, then the number of codings, then each coding. Creator reads them back in the same
 * order.
 */
package com.ibm.health.mio.sdk.models.immunization

import android.os.Parcel
import android.os.Parcelable

import com.ibm.health.mio.sdk.models.common.Coding

import java.util.ArrayList

/**
 * Vaccine Code structure which either represents a
 * Snomed-GPS, PZN or ATC value
 *
 * @param text Reference Identifier text value
 * @param codingList List of reference Identifier codings
 *
 */
data class ImmunizationVaccineCode(
    val text: String?,
    val codingList: List<Coding>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null text is written as null and comes back as null from readString.
        parcel.writeString(text)
        // The count tells the reader how many codings follow; for example, two codings write 2 and
        // then two coding entries, and an empty list writes only 0.
        parcel.writeInt(codingList.size)
        for (coding in codingList) {
            coding.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ImmunizationVaccineCode> {
        override fun createFromParcel(parcel: Parcel): ImmunizationVaccineCode {
            val text = parcel.readString()
            val count = parcel.readInt()
            // The capacity is set from the count read earlier, so the list does not grow while it
            // is filled.
            val codingList = ArrayList<Coding>(count)
            for (i in 0 until count) {
                codingList.add(Coding.CREATOR.createFromParcel(parcel))
            }
            return ImmunizationVaccineCode(text, codingList)
        }

        override fun newArray(size: Int): Array<ImmunizationVaccineCode?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImmunizationVaccineCode> = Creator()
    }
}
