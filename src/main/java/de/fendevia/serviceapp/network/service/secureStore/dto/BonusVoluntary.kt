/*
 * Holds a titled group of elective bonus elements, writes it to a Parcel and reports whether any
 * element is fulfilled. The parcel layout is title, description, a 0/1 marker for whether the list
 * exists, then the list size and each element as BonusElement writes it. createFromParcel reads
 * the same sequence, so a change on one side must be mirrored on the other.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

import android.os.Parcel
import android.os.Parcelable

data class BonusVoluntary(val title: String?, val description: String?, val wahlLeistungen: List<BonusElement>?): Parcelable {
    // True once any elective service is fulfilled
    fun isFullfilled() : Boolean{
        var isOneBonusFullfilled: Boolean = false;
        wahlLeistungen?.let {
            for (wahlLeistung in it) {
                val fullfilled =  wahlLeistung.fullfilled
                // The flag is sticky: once true, the first operand keeps it true. A null
                // fullfilled counts as false. Example: [false, true, false] goes false, true, true
                // and returns true. A null or empty list returns false.
                if (isOneBonusFullfilled || (fullfilled != null && fullfilled)) {
                    isOneBonusFullfilled = true;
                } else {
                    isOneBonusFullfilled = false
                }
            }
        }

        return isOneBonusFullfilled
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description);
        // The marker lets the reader tell a null list (0) from an empty one (1, then size 0).
        if (wahlLeistungen == null){
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(wahlLeistungen.size)
            for (wahlLeistung in wahlLeistungen){
                wahlLeistung.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BonusVoluntary> = object : Parcelable.Creator<BonusVoluntary> {
            override fun createFromParcel(parcel: Parcel): BonusVoluntary {
                val title = parcel.readString()
                val description = parcel.readString()
                val check = parcel.readInt()
                val wahlLeistungen: List<BonusElement>?
                if (check == 0) {
                    wahlLeistungen = null
                } else {
                    val wahlLeistungSize = parcel.readInt()
                    val local = ArrayList<BonusElement>(wahlLeistungSize)
                    for (i in 0 until wahlLeistungSize){
                        // Each element must be read in BonusElement's own format, or later fields
                        // shift.
                        local.add(BonusElement.CREATOR.createFromParcel(parcel))
                    }
                    wahlLeistungen = local
                }
                return BonusVoluntary(title, description, wahlLeistungen)
            }

            override fun newArray(size: Int): Array<BonusVoluntary?> {
                return arrayOfNulls(size)
            }
        }
    }
}
