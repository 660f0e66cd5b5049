package com.ibm.health.mio.sdk.models.immunization

import android.os.Parcel
import android.os.Parcelable

/**
 * A set of medical information associated with an [ImmunizationDetails].
 *
 * [FHIR - Condition](https://www.hl7.org/fhir/condition.html)
 *
 * Could be a condition @see [FhirRelativeCondition], an immunization @see [FhirRelativeImmunization],
 * or an observation @see [ImmunizationObservation]
 *
 */
sealed class ImmunizationMedicalEntry : Parcelable {
    /**
     * A set of [Condition]s and [Provenance]s associated with an [ImmunizationDetails]
     */
    data class Condition(val conditions: List<String>, val provenances: List<String>) : ImmunizationMedicalEntry() {
        override fun describeContents() = 0
        /**
         * Only the two lists are written, with no subtype tag, so a reader must already know to
         * use Condition's CREATOR rather than another subclass's.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                // Conditions go first and provenances second; createFromParcel reads two string
                // lists in that same order, so both sides must change together.
                writeStringList(conditions)
                writeStringList(provenances)
            }
        }

        /**
         * The companion is named CREATOR so Parcelable lookup finds it as the static CREATOR field
         * on Condition.
         */
        companion object CREATOR : Parcelable.Creator<Condition> {
            override fun createFromParcel(parcel: Parcel) =
                with(parcel) {
                    Condition(
                        createStringArrayList(),
                        createStringArrayList()
                    )
                }

            override fun newArray(size: Int): Array<Condition?> =
                arrayOfNulls(size)
        }
    }

    /**
     * A set of [Immunization]s associated with an [ImmunizationDetails]
     */
    data class Immunization(val immunizations: List<String>) : ImmunizationMedicalEntry() {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                // Exactly one string list is written, matching the single read in
                // createFromParcel.
                writeStringList(immunizations)
            }
        }

        companion object CREATOR : Parcelable.Creator<Immunization> {
            override fun createFromParcel(parcel: Parcel) =
                with(parcel) {
                    Immunization(createStringArrayList())
                }

            override fun newArray(size: Int): Array<Immunization?> =
                arrayOfNulls(size)
        }
    }

    /**
     * A set of [Observation]s associated with this immunization
     */
    data class Observation(val observations: List<String>) : ImmunizationMedicalEntry() {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                // Exactly one string list is written, matching the single read in
                // createFromParcel.
                writeStringList(observations)
            }
        }

        companion object CREATOR : Parcelable.Creator<Observation> {
            override fun createFromParcel(parcel: Parcel) =
                with(parcel) {
                    Observation(createStringArrayList())
                }

            override fun newArray(size: Int): Array<Observation?> =
                arrayOfNulls(size)
        }
    }
}
