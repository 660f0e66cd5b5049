/*
 * Groups a condition with its metadata and an optional provenance, organization and practitioner
 * so the whole set can travel through a Parcel. writeToParcel writes the metadata and the
 * condition first. Then, for each optional part, it writes an int flag (1 present, 0 absent)
 * followed by the part itself when present. createFromParcel reads everything back in the same
 * order, so both methods must keep that exact sequence.
 */
package com.ibm.health.mio.sdk.models.immunization

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.mio.sdk.models.common.MetaData
import com.ibm.health.mio.sdk.models.common.Organization
import com.ibm.health.mio.sdk.models.common.Practitioner

/**
 * Represents a full Immunization Condition for the MIO SDK.
 *
 * @property metaData Metadata for the Immunization Resource.
 * @property condition The Condition
 * @property provenance The condition provenance.
 * @property organization The organization provenance.
 * @property practitioner The practitioner provenance.
 */
data class ImmunizationConditionData(
    val metaData: MetaData,
    val condition: ImmunizationCondition,
    val provenance: ImmunizationProvenance?,
    val organization: Organization?,
    val practitioner: Practitioner?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            metaData.writeToParcel(this, 0)
            condition.writeToParcel(this, 0)
            // Nested parts are written through their own writeToParcel rather than
            // writeParcelable, so this flag is what tells the reader whether a provenance follows.
            // For example, a null provenance writes just 0, and the reader passes null and moves
            // on to the organization flag.
            if (provenance != null) {
                writeInt(1)
                provenance.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
            if (organization != null) {
                writeInt(1)
                organization.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
            if (practitioner != null) {
                writeInt(1)
                practitioner.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ImmunizationConditionData> {
        override fun createFromParcel(parcel: Parcel): ImmunizationConditionData {
            with(parcel) {
                // Arguments are evaluated left to right, so each readInt consumes the flag written
                // just before its own part.
                return ImmunizationConditionData(
                    MetaData.CREATOR.createFromParcel(this),
                    ImmunizationCondition.CREATOR.createFromParcel(this),
                    if (readInt() == 0) null else ImmunizationProvenance.CREATOR.createFromParcel(this),
                    if (readInt() == 0) null else Organization.CREATOR.createFromParcel(this),
                    if (readInt() == 0) null else Practitioner.CREATOR.createFromParcel(this)
                )
            }
        }

        override fun newArray(size: Int): Array<ImmunizationConditionData?> {
            return arrayOfNulls(size)
        }
    }
}
