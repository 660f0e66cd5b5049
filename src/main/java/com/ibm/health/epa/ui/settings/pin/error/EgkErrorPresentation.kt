/*
 * Holds what one error screen shows: an error type, remaining attempts, resource ids for title,
 * icon, subtitle and button label, and a free text. It implements Parcelable by hand so it can
 * travel between Android components.
 */
package com.ibm.health.epa.ui.settings.pin.error

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class EgkErrorPresentation(
    val errorType: Int,
    val attemptsLeft: Int,
    @StringRes
    val titleRes: Int,
    @DrawableRes
    val iconRes: Int,
    @StringRes
    val subTitleRes: Int,
    val text: String,
    @StringRes
    val buttonTextRes: Int
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Values are written in constructor order because createFromParcel reads them back
     * positionally. Adding or reordering a field in only one of the two places shifts every later
     * value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(errorType)
            writeInt(attemptsLeft)
            writeInt(titleRes)
            writeInt(iconRes)
            writeInt(subTitleRes)
            writeString(text)
            writeInt(buttonTextRes)
        }
    }

    companion object CREATOR : Parcelable.Creator<EgkErrorPresentation> {
        override fun createFromParcel(parcel: Parcel): EgkErrorPresentation =
            EgkErrorPresentation(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt()
            )

        override fun newArray(size: Int): Array<EgkErrorPresentation?> = arrayOfNulls(size)
    }
}
