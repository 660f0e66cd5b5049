/*
 * Lists the composition section kinds, each paired with its code string, and makes them Parcelable
 * by writing only the constant's name, which CREATOR turns back into a constant with valueOf.
 */
package com.ibm.health.mio.sdk.models.immunization

import android.os.Parcel
import android.os.Parcelable

/**
 * Medical Information Object Composition Bundle Section Codes.
 */
enum class ImmunizationCompositionSectionCode(
    val code: String
) : Parcelable {
    Immunization("713404003"),

    Observation("243796009:363589002=121258006"),

    Condition("161413004:363589002=35123003");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ImmunizationCompositionSectionCode> {
        override fun createFromParcel(parcel: Parcel): ImmunizationCompositionSectionCode {
            // The code string is never written, and valueOf throws if the parcel holds a name that
            // no constant of this enum has.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ImmunizationCompositionSectionCode?> {
            return arrayOfNulls(size)
        }
    }
}
