/*
 * Holds one applied immunization protocol (its extensions, target disease codings and dose number)
 * and turns it into an Android Parcel and back. writeToParcel and Creator.createFromParcel must
 * handle the fields in the same order, with each list preceded by its size, because the parcel
 * stores no field names.
 */
package com.ibm.health.mio.sdk.models.immunization

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.mio.sdk.models.common.Coding

data class ImmunizationProtocolApplied(
    val extensions: List<ImmunizationProtocolAppliedExtension>,
    val targetDiseases: List<Coding>,
    val doseNumber: String,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(extensions.size)
        extensions.forEach { writeParcelable(it, flags) }
        writeInt(targetDiseases.size)
        // Codings are written inline with no class tag, so the reader must call Coding.CREATOR
        // directly at this position instead of readParcelable.
        targetDiseases.forEach { it.writeToParcel(this, 0) }
        writeString(doseNumber)
    }

    class Creator : Parcelable.Creator<ImmunizationProtocolApplied> {
        override fun createFromParcel(source: Parcel) = ImmunizationProtocolApplied(
            List(source.readInt()) { source.readParcelable<ImmunizationProtocolAppliedExtension>(ImmunizationProtocolApplied::class.java.classLoader)!! },
            List(source.readInt()) { Coding.CREATOR.createFromParcel(source) },
            source.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<ImmunizationProtocolApplied>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImmunizationProtocolApplied> = Creator()
    }
}
