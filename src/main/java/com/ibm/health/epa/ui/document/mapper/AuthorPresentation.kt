/*
 * Holds the title, subtitle, two texts and icon resource for one author entry, and makes it
 * Parcelable by hand. writeToParcel writes the four strings and then the icon, and CREATOR reads
 * them back in that same order, so adding or reordering a field means changing both places
 * together.
 */
package com.ibm.health.epa.ui.document.mapper

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

data class AuthorPresentation(
    val title: String,
    val subtitle: String?,
    val text: String?,
    val textDescription: String?,
    @DrawableRes val icon: Int
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(text)
        parcel.writeString(textDescription)
        parcel.writeInt(icon)
    }

    companion object CREATOR : Parcelable.Creator<AuthorPresentation> {
        /**
         * title is declared non-null when written, so the assertion holds for parcels produced by
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = AuthorPresentation(
            title = parcel.readString()!!,
            subtitle = parcel.readString(),
            text = parcel.readString(),
            textDescription = parcel.readString(),
            icon = parcel.readInt()
        )

        override fun newArray(size: Int): Array<AuthorPresentation?> = arrayOfNulls(size)
    }
}
