/*
 * Holds two nullable texts, DE and EN, written to a Parcel as two strings that CREATOR reads back
 * in that order.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

import android.os.Parcel
import android.os.Parcelable

data class DeviceMessageTranslations(var DE: String?, var EN: String?) : Parcelable {
	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		// DeviceMessage places this layout inside its own parcel, so changing the order here also
		// changes DeviceMessage parcels.
		dest.writeString(this.DE)
		dest.writeString(this.EN)
	}

	companion object CREATOR : Parcelable.Creator<DeviceMessageTranslations> {
		override fun createFromParcel(parcel: Parcel): DeviceMessageTranslations {
			return DeviceMessageTranslations(parcel.readString(), parcel.readString())
		}

		override fun newArray(size: Int): Array<DeviceMessageTranslations?> {
			return arrayOfNulls(size)
		}
	}
}
