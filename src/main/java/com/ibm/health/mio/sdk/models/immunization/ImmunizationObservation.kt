package com.ibm.health.mio.sdk.models.immunization

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.mio.sdk.models.common.Coding
import com.ibm.health.mio.sdk.models.common.isSnomed
import java.time.ZonedDateTime

/**
 * Represents a [FhirImmunizationObservation] entry from an [ImmunizationData]
 *
 * @property fullUrl a URI that serves as a permanent, globally unique identifier for this resource
 * @property status a [FhirImmunizationObservation] status
 * @property codingList a [FhirImmunizationObservation] LOINC Code
 * @property date a [FhirImmunizationObservation] date
 * @property interpretation a [FhirImmunizationObservation] SNOMED CT interpretation code
 * @property note the [FhirImmunizationObservation] Restriction
 *
 * [FHIR - Observation](https://www.hl7.org/fhir/observation.html)
 */
data class ImmunizationObservation(
    /**
     * [FhirRelativeObservation.fullUrl]
     */
    val fullUrl: String?,

    /**
     * [FhirImmunizationObservation.status]
     */
    val status: ObservationStatus,

    /**
     * [FhirImmunizationObservation.codingList]
     */
    val codingList: List<Coding>,

    /**
     * [FhirImmunizationObservation.dateTime]
     */
    val date: ZonedDateTime,

    /**
     * [FhirImmunizationObservation.interpretation]
     */
    val interpretation: Coding?,

    /**
     * [FhirImmunizationObservation.note]
     */
    val note: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(fullUrl)
            // Status is stored by enum name and restored with valueOf, which throws if a constant
            // is renamed between writing and reading.
            writeString(status.name)
            // The count comes before the items so the reader knows how many Codings follow; for
            // example, 2 is followed by two Coding payloads.
            writeInt(codingList.size)
            codingList.forEach { it.writeToParcel(this, 0) }
            // The date goes through Java serialization and is cast back to ZonedDateTime on read.
            writeSerializable(date)
            // This is a presence flag: 1 followed by the Coding, or 0 on its own. The reader
            // consumes the flag before deciding whether to read a Coding.
            interpretation?.also { writeInt(1); it.writeToParcel(this, 0) } ?: writeInt(0)
            writeString(note)
        }
    }

    public companion object CREATOR : Parcelable.Creator<ImmunizationObservation> {
        /**
         * Constructor arguments are evaluated left to right, so the reads happen in exactly the
         * order writeToParcel wrote the fields.
         */
        override fun createFromParcel(parcel: Parcel) =
            ImmunizationObservation(
                parcel.readString(),
                ObservationStatus.valueOf(parcel.readString()!!),
                parcel.readInt().let { count ->
                    ArrayList<Coding>(count).apply {
                        repeat(count) {
                            add(Coding.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                parcel.readSerializable() as ZonedDateTime,
                parcel.takeIf { it.readInt() != 0 }?.let { Coding.CREATOR.createFromParcel(it) },
                parcel.readString()
            )

        override fun newArray(size: Int): Array<ImmunizationObservation?> = arrayOfNulls(size)
    }
}

/**
 * Indicates whether the [Coding] for the observation Interpretation
 * demonstrates immunity, utilizing SNOMED CT US Edition
 * (https://www.nlm.nih.gov/healthit/snomedct/us_edition.html)
 */
fun ImmunizationObservation.hasImmunity(): Boolean =
    interpretation?.run {
        // This is an exact string match on the code of a SNOMED coding; a missing interpretation
        // yields false.
        isSnomed() && code == "365861007:363713009=10828004"
    } ?: false
