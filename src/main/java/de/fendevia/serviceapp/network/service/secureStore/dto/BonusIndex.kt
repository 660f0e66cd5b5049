/*
 * Holds one bonus program record as nullable strings plus an optional payment list, decides which
 * bonus sections can be shown, and passes itself through an Android Parcel. writeToParcel writes
 * the seventeen strings in constructor order, then the payment list. CREATOR.createFromParcel
 * reads them back by position, so both sides must keep the same order and count.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

import android.os.Parcel
import android.os.Parcelable
import de.fendevia.serviceapp.modules.settings.bonusProgram.BonusIndexUtil

data class BonusIndex(
    val kvnr: String?,
    val gpnr: String?,
    val vp1Start: String?,
    val vp1Paid: String?,
    val vp1End: String?,
    val vp2Start: String?,
    val vp2Paid: String?,
    val vp2End: String?,
    val prem1Start: String?,
    val prem1Paid: String?,
    val prem1End: String?,
    val prem2Start: String?,
    val prem2Paid: String?,
    val prem2End: String?,
    val zb1Start: String?,
    val zb1Paid: String?,
    val zb1End: String?,
    val payments: List<BonusPayment>?,
) : Parcelable {
    /**
     * The section is hidden when the end is null, when BonusIndexUtil.getDateCalendar gives null
     * for the start, or when the start or end begins with "0000". An end such as "0000..." hides
     * it whatever the start holds. The null test on vp1End comes first so the later startsWith can
     * skip a safe call.
     */
    fun vp1NotVisible() =
        (vp1End == null) || (BonusIndexUtil.getDateCalendar(
            vp1Start
        ) == null) || vp1Start?.startsWith("0000") ?: false || vp1End.startsWith("0000")

    /**
     * Same rules as vp1NotVisible, applied to the vp2 fields.
     */
    fun vp2NotVisible() =
        (vp2End == null) || (BonusIndexUtil.getDateCalendar(
            vp2Start
        ) == null) || vp2Start?.startsWith("0000") ?: false || vp2End.startsWith("0000")

    /**
     * Same rules, applied to the zb1 fields; the prem fields play no part in visibility.
     */
    fun zb1NotVisible() =
        (zb1End == null) || (BonusIndexUtil.getDateCalendar(
            zb1Start
        ) == null) || zb1Start?.startsWith("0000") ?: false || zb1End.startsWith("0000")

    /**
     * True only when all three checked sections are hidden.
     */
    fun noBonusVisible() = vp1NotVisible() && vp2NotVisible() && zb1NotVisible()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(kvnr)
        writeString(gpnr)
        writeString(vp1Start)
        writeString(vp1Paid)
        writeString(vp1End)
        writeString(vp2Start)
        writeString(vp2Paid)
        writeString(vp2End)
        writeString(prem1Start)
        writeString(prem1Paid)
        writeString(prem1End)
        writeString(prem2Start)
        writeString(prem2Paid)
        writeString(prem2End)
        writeString(zb1Start)
        writeString(zb1Paid)
        writeString(zb1End)
        // A 0 marks a null list; otherwise 1 and the size come before the entries, so two payments
        // write 1, 2, then two payment records.
        if (payments == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(payments.size)
            for (payment in payments) {
                payment.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<BonusIndex> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // The first readInt is the presence flag; the second is read only when that flag is
            // non-zero and sizes the list.
            BonusIndex(
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                if (readInt() == 0) null else MutableList(readInt()) {
                    BonusPayment.CREATOR.createFromParcel(this)
                }
            )
        }

        override fun newArray(size: Int): Array<BonusIndex?> = arrayOfNulls(size)
    }
}
