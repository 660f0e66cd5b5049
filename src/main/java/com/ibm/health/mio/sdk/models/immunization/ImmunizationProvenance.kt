/*
 * Records where an immunization entry came from (source URL, condition strings, recording time,
 * information-source coding and participant) and moves it through an Android Parcel. Fields are
 * read back by position in the exact order they are written, so both sides must change together.
 */
package com.ibm.health.mio.sdk.models.immunization

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.mio.sdk.models.common.Coding
import java.time.ZonedDateTime

data class ImmunizationProvenance(
    val fullUrl: String,
    val conditionList: List<String>,
    val recorded: ZonedDateTime,
    val sourceOfInformation: Coding,
    val participant: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(fullUrl)
        writeStringList(conditionList)
        writeSerializable(recorded)
        // Written inline without a class tag, so createFromParcel reads it at the same position
        // through Coding.CREATOR.
        sourceOfInformation.writeToParcel(this, 0)
        writeString(participant)
    }

    class Creator : Parcelable.Creator<ImmunizationProvenance> {
        /**
         * Each !! throws if the parcel yields null for a non-null field.
         */
        override fun createFromParcel(source: Parcel) = ImmunizationProvenance(
            source.readString()!!,
            source.createStringArrayList()!!,
            source.readSerializable() as ZonedDateTime,
            Coding.CREATOR.createFromParcel(source),
            source.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<ImmunizationProvenance>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImmunizationProvenance> = Creator()
    }
}
