/*
 * Holds a bonus summary made of mandatory elements, a voluntary block and increase options,
 * together with the tax, bank, bonus and kvnr fields. The list helpers flatten the three parts and
 * filter them by each element's fullfilled flag. prepareSubmit fills the submit fields in place.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same order,
 * because the parcel is read back sequentially.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

import android.os.Parcel
import android.os.Parcelable

data class BonusOverview(
    private val pflichtLeistungen: List<BonusElement>?,
    private val wahlLeistungen: BonusVoluntary?,
    private val erhoehungsOptionen: List<BonusElement>?,
    var steuerId: String?,
    var bankverbindung: String?,
    val isComplete: Boolean?,
    var complete: Boolean?,
    var bonusId: String?,
    var bonusEnd: String?,
    var kvnr: String?,
) : Parcelable {

    fun getPflichtLeistungen(): List<BonusElement>? {
        return pflichtLeistungen
    }

    fun getWahlLeistungen(): BonusVoluntary? {
        return wahlLeistungen
    }

    fun getErhoehungsOptionen(): List<BonusElement>? {
        return erhoehungsOptionen
    }

    /**
     * Concatenates the parts in a fixed order: mandatory, then the voluntary block's inner list,
     * then increase options. Null parts are skipped, so the result is empty rather than null.
     */
    fun getAll(): List<BonusElement> {
        val all = mutableListOf<BonusElement>()
        pflichtLeistungen?.let { all.addAll(it) }
        wahlLeistungen?.wahlLeistungen?.let { all.addAll(it) }
        erhoehungsOptionen?.let { all.addAll(it) }
        return all
    }

    fun getAllFullfilled(): List<BonusElement> {
        val fullfilled = mutableListOf<BonusElement>()
        getAll().forEach {
            // Only elements whose flag is exactly true are kept; null and false are both dropped.
            if (it.fullfilled != null) {
                if (it.fullfilled == true) {
                    fullfilled.add(it)
                }
            }
        }
        return fullfilled
    }

    // Missing mandatory services count as not fulfilled; an empty list counts as fulfilled.
    fun isFullfilled(): Boolean {
        // For flags [true, null], none { == false } is true, so elements with a null flag count as
        // fulfilled here. A null list gives null == true, which is false.
        val pflichtFulfilled = pflichtLeistungen?.none { it.fullfilled == false } == true
        // A null voluntary block counts as unfulfilled; otherwise the result comes from
        // BonusVoluntary.isFullfilled.
        val wahlFulfilled = wahlLeistungen?.isFullfilled() ?: false

        return pflichtFulfilled && wahlFulfilled
    }

    fun getUnfulfilledIncreaseOptions(): List<BonusElement> {
        // Elements with a null flag are excluded, and a null list yields an empty list.
        return erhoehungsOptionen?.filter { it.fullfilled == false } ?: mutableListOf()
    }

    /**
     * Sets only these four fields on this instance; steuerId and the completion flags stay
     * unchanged.
     */
    fun prepareSubmit(iban: String, bonusId: String, bonusEnd: String, kvnr: String) {
        this.bankverbindung = iban
        this.bonusId = bonusId
        this.bonusEnd = bonusEnd
        this.kvnr = kvnr
    }

    /**
     * Each present list is written as 1, its size, then its elements. For example, two elements
     * give 1, 2, element, element.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        pflichtLeistungen?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { element -> element.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)

        wahlLeistungen?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        erhoehungsOptionen?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { element -> element.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)

        parcel.writeString(this.steuerId)
        parcel.writeString(this.bankverbindung)
        // A nullable Boolean takes two ints when present: 1, then 1 for true or 0 for false.
        isComplete?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        complete?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        parcel.writeString(this.bonusId)
        parcel.writeString(this.bonusEnd)
        parcel.writeString(this.kvnr)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BonusOverview> {
        override fun createFromParcel(parcel: Parcel): BonusOverview {
            // Nullable values are preceded by a presence flag (0 = null)
            return BonusOverview(
                parcel.readInt().let { if (it != 0) parcel.readInt().let { size -> List(size) { BonusElement.CREATOR.createFromParcel(parcel) } } else null },
                parcel.readInt().let { if (it != 0) BonusVoluntary.CREATOR.createFromParcel(parcel) else null },
                parcel.readInt().let { if (it != 0) parcel.readInt().let { size -> List(size) { BonusElement.CREATOR.createFromParcel(parcel) } } else null },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it != 0) parcel.readInt() != 0 else null },
                parcel.readInt().let { if (it != 0) parcel.readInt() != 0 else null },
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BonusOverview?> {
            return arrayOfNulls(size)
        }
    }
}
