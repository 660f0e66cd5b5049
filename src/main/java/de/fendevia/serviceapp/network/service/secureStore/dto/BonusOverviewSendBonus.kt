/*
 * Holds a bonus submission: three groups of BonusElement entries (mandatory, voluntary via
 * BonusVoluntary, increase options) plus the personal and payout fields sent with it. Derived
 * properties merge or filter those groups on every access, and prepareSubmit fills the submission
 * fields in place before sending. As a Parcelable, its secondary constructor must read fields in
 * exactly the order writeToParcel writes them.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

import android.os.Parcel
import android.os.Parcelable

data class BonusOverviewSendBonus(
    val pflichtLeistungen: List<BonusElement>?,
    val wahlLeistungen: BonusVoluntary?,
    val erhoehungsOptionen: List<BonusElement>?,

    var steuerId: String?,
    var bankverbindung: String?,

    val isComplete: Boolean?,
    var complete: Boolean?,

    var bonusId: String?,
    var bonusEnd: String?,
    var kvnr: String?,

    var firstname: String?,
    var name: String?,
    var gender: String?,
) : Parcelable {
    /**
     * Builds a new list on each read in fixed order: mandatory, then voluntary, then increase
     * options; a null group adds nothing, so two mandatory and one increase option give three
     * elements.
     */
    val all: List<BonusElement>
        get() {
            val list = mutableListOf<BonusElement>()

            pflichtLeistungen?.let { list.addAll(it) }
            wahlLeistungen?.wahlLeistungen?.let { list.addAll(it) }
            erhoehungsOptionen?.let { list.addAll(it) }

            return list
        }

    /**
     * Keeps only elements whose fullfilled is exactly true; false and null are both dropped.
     */
    val allFullfilled: List<BonusElement>
        get() = all.filter { it.fullfilled == true }

    /**
     * Elvis binds tighter than &&, so each side defaults to true on its own: a null or empty
     * mandatory list passes, a null voluntary part passes, and increase options are never checked.
     */
    val isFullfilled: Boolean
        get() =
            pflichtLeistungen?.all { it.fullfilled == true } ?: true &&
                    (wahlLeistungen?.isFullfilled() ?: true)

    /**
     * Elements with a null flag are left out, and a null group yields an empty list.
     */
    val unfulfilledIncreaseOptions: List<BonusElement>
        get() = erhoehungsOptionen?.filter { it.fullfilled == false } ?: mutableListOf()

    /**
     * Overwrites four submission fields; the IBAN is stored in bankverbindung.
     */
    fun prepareSubmit(iban: String, bonusId: String, bonusEnd: String, kvnr: String) {
        this.bankverbindung = iban
        this.bonusId = bonusId
        this.bonusEnd = bonusEnd
        this.kvnr = kvnr
    }

    // Lists and nullable values are prefixed with a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { BonusElement.CREATOR.createFromParcel(parcel) },
        if (parcel.readInt() == 0) null else BonusVoluntary.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { BonusElement.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    /**
     * Each nullable list or object gets a 0/1 presence int, then lists add their size and each
     * element; nullable Booleans add a 0/1 value after the presence int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (pflichtLeistungen == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pflichtLeistungen.size)
            pflichtLeistungen.forEach { it.writeToParcel(parcel, flags) }
        }
        if (wahlLeistungen == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            wahlLeistungen.writeToParcel(parcel, flags)
        }
        if (erhoehungsOptionen == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(erhoehungsOptionen.size)
            erhoehungsOptionen.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeString(steuerId)
        parcel.writeString(bankverbindung)
        if (isComplete == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isComplete) 1 else 0)
        }
        // Local copy of the mutable property lets Kotlin smart-cast it to a non-null Boolean
        // below.
        val complete = this.complete
        if (complete == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (complete) 1 else 0)
        }
        parcel.writeString(bonusId)
        parcel.writeString(bonusEnd)
        parcel.writeString(kvnr)
        parcel.writeString(firstname)
        parcel.writeString(name)
        parcel.writeString(gender)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so Android's unparcelling finds the static creator field.
     */
    companion object CREATOR : Parcelable.Creator<BonusOverviewSendBonus> {
        override fun createFromParcel(parcel: Parcel): BonusOverviewSendBonus {
            return BonusOverviewSendBonus(parcel)
        }

        override fun newArray(size: Int): Array<BonusOverviewSendBonus?> {
            return arrayOfNulls(size)
        }
    }
}
