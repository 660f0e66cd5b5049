/*
 * Pairs a broadcast flag with optional translations and moves both through a Parcel, putting the
 * translations' own layout after a presence flag.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

import android.os.Parcel
import android.os.Parcelable

data class DeviceMessage(var broadcast: Boolean, var translations: DeviceMessageTranslations?) : Parcelable {
	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		// broadcast is stored as the Int 1 or 0; the reader treats any nonzero value as true.
		dest.writeInt(if (this.broadcast) 1 else 0)
		if (this.translations == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			this.translations?.writeToParcel(dest, flags)
		}
	}

	companion object CREATOR : Parcelable.Creator<DeviceMessage> {
		override fun createFromParcel(parcel: Parcel): DeviceMessage {
			return DeviceMessage(
					parcel.readInt() != 0,
					if (parcel.readInt() == 0) null else DeviceMessageTranslations.createFromParcel(parcel))
		}

		override fun newArray(size: Int): Array<DeviceMessage?> {
			return arrayOfNulls(size)
		}
	}
}
