/*
 * Holds metadata for a digital insurance pass, works out validity by comparing validUntil with the
 * current time, and moves through a Parcel with the state stored by its enum name.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

import android.os.Parcel
import android.os.Parcelable
import de.fendevia.serviceapp.network.NetworkCore
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.max
import timber.log.Timber

data class DigitalInsurancePassMetaData(
		var updated: String, var kvnr: String, var documentId: String, var validUntil: String?, var digEgkState: DigitalerVersicherungsausweisState) : Parcelable {

	/**
	 * Returns true only when validUntil is set, the state is AVAILABLE, and now is before the
	 * parsed date.
	 */
	fun isValid(): Boolean {
		return this.validUntil != null && DigitalerVersicherungsausweisState.AVAILABLE == this.digEgkState
				&& Date().before(NetworkCore.getHEKBackendDateIn(this.validUntil!!))
	}

	fun isOutdated(): Boolean {
		// A missing date counts as outdated; otherwise the pass is outdated once now is at or past
		// the parsed date.
		if (this.validUntil == null) return true
		return !Date().before(NetworkCore.getHEKBackendDateOut(validUntil!!))
	}

	fun remainingDaysValid(): Int {
		if ((this.validUntil == null) || this.validUntil!!.isEmpty()) {
			return 0
		}
		try {
			// Whole days are truncated and negative results are clamped to 0, so 36 hours left
			// gives 1 and an expired date gives 0; a parse failure is logged and also returns 0.
			return max(0,
					TimeUnit.DAYS.convert(
							NetworkCore.getHEKBackendDateOut(this.validUntil!!).time - Date().time,
							TimeUnit.MILLISECONDS).toInt())
		} catch (t: Throwable) {
			Timber.e("Failed to parse digital insurance pass valid until:", t)
		}
		return 0
	}

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(this.updated)
		dest.writeString(this.kvnr)
		dest.writeString(this.documentId)
		dest.writeString(this.validUntil)
		dest.writeString(this.digEgkState.name)
	}

	companion object CREATOR : Parcelable.Creator<DigitalInsurancePassMetaData> {
		override fun createFromParcel(parcel: Parcel): DigitalInsurancePassMetaData {
			return DigitalInsurancePassMetaData(parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					DigitalerVersicherungsausweisState.valueOf(parcel.readString()))
		}

		override fun newArray(size: Int): Array<DigitalInsurancePassMetaData?> {
			return arrayOfNulls(size)
		}
	}
}
