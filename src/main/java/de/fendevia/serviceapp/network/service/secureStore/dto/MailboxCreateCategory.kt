/*
 * Describes a mailbox category by title and target email, and implements Parcelable by hand so
 * instances can be passed between Android components.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

import android.os.Parcel
import android.os.Parcelable

data class MailboxCreateCategory(
    val title: String?,
    val targetEmail: String?,
    ): Parcelable{
        companion object CREATOR : Parcelable.Creator<MailboxCreateCategory>{
            override fun createFromParcel(parcel: Parcel): MailboxCreateCategory {
                // Reads title then targetEmail, the same order writeToParcel writes them;
                // reordering either side swaps the two values.
                return MailboxCreateCategory(parcel.readString(), parcel.readString())
            }
            override fun newArray(size: Int): Array<MailboxCreateCategory?> {
                return arrayOfNulls(size)
            }
        }
        override fun describeContents(): Int {
            return 0
        }
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(targetEmail)
        }
}
