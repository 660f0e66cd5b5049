package com.ibm.health.mio.sdk.models.immunization

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.mio.sdk.models.common.MetaData
import com.ibm.health.mio.sdk.models.common.Organization
import com.ibm.health.mio.sdk.models.common.Practitioner

/**
 * Represents the data portion of a MIO response for a [ImmunizationData]
 *
 * @property metaData the payload metadata for this data
 * @property observation the FHIR observation resource for this data
 * @property organization the FHIR organization resource for this data, null if not present
 * @property practitioner the FHIR practitioner resource for this data, null if not present
 */
data class ImmunizationObservationData(
    /**
     * [FhirImmunizationObservationData.metaData]
     */
    val metaData: MetaData,

    /**
     * [FhirImmunizationObservationData.observation]
     */
    val observation: ImmunizationObservation,

    /**
     * [FhirImmunizationObservationData.resourceMap]
     */
    val organization: Organization?,

    /**
     * [FhirImmunizationObservationData.resourceMap]
     */
    val practitioner: Practitioner?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The nested objects are written inline with no markers. metaData and observation are
            // non-null, so they need no presence flag.
            metaData.writeToParcel(this, 0)
            observation.writeToParcel(this, 0)
            // Each optional resource is written as 1 followed by its data, or as 0 alone when
            // null. The reader checks each flag before reading.
            organization?.also { writeInt(1); it.writeToParcel(this, 0) } ?: writeInt(0)
            practitioner?.also { writeInt(1); it.writeToParcel(this, 0) } ?: writeInt(0)
        }
    }

    public companion object CREATOR : Parcelable.Creator<ImmunizationObservationData> {
        /**
         * Reads in write order: metaData, observation, the organization flag and data, then the
         * practitioner flag and data.
         */
        override fun createFromParcel(parcel: Parcel) =
            ImmunizationObservationData(
                MetaData.CREATOR.createFromParcel(parcel),
                ImmunizationObservation.CREATOR.createFromParcel(parcel),
                parcel.takeIf { it.readInt() != 0 }?.let { Organization.CREATOR.createFromParcel(it) },
                parcel.takeIf { it.readInt() != 0 }?.let { Practitioner.CREATOR.createFromParcel(it) }
            )

        override fun newArray(size: Int): Array<ImmunizationObservationData?> = arrayOfNulls(size)
    }
}
