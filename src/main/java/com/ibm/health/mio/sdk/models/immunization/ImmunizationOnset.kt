package com.ibm.health.mio.sdk.models.immunization

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.mio.sdk.models.common.Coding

/**
 * Represents the onset of an immunization.
 *
 * [FHIR - Extension(General)](https://build.fhir.org/extension.html)
 *
 */
sealed class ImmunizationOnset : Parcelable {
    /**
     * Represents a life stage upon the onset of an immunization.
     * @property coding the Coding for the life stage
     */
    data class LifeStage(val coding: Coding) : ImmunizationOnset() {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                // Only the Coding is written, with no subtype marker, so reading back requires
                // LifeStage.CREATOR specifically.
                coding.writeToParcel(this, 0)
            }
        }

        /**
         * The companion is named CREATOR so Parcelable lookup finds it as the static CREATOR field
         * on LifeStage.
         */
        companion object CREATOR : Parcelable.Creator<LifeStage> {
            override fun createFromParcel(parcel: Parcel) =
                with(parcel) {
                    LifeStage(
                        Coding.CREATOR.createFromParcel(this)
                    )
                }

            override fun newArray(size: Int): Array<LifeStage?> =
                arrayOfNulls(size)
        }
    }
}
