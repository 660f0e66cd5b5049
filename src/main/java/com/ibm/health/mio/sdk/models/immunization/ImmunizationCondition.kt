package com.ibm.health.mio.sdk.models.immunization

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.mio.sdk.models.common.Coding
import java.time.ZonedDateTime

/**
 * Represents an Immunization Condition for the MIO SDK.
 *
 * @property fullUrl The formal reference URL to the condition.
 * @property clinicalStatus The clinical status for the condition.
 * @property verificationStatus The verification status of the condition.
 * @property codeList Codes identifying the condition.
 * @property recorderPractitioner Fully Qualified Practitioner URL for the recorder of this condition.
 * @property clinicalRelevantPeriod The onsets of the condition.
 * @property recordedDate The date and time that the condition was recorded.
 * @property note Comment from the recorder.
 */
data class ImmunizationCondition(
    val fullUrl: String?,
    val clinicalStatus: Coding,
    val verificationStatus: Coding,
    val codeList: List<Coding>,
    val recorderPractitioner: String?,
    val clinicalRelevantPeriod: List<ImmunizationOnset>,
    val recordedDate: ZonedDateTime?,
    val note: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order must match the argument order in createFromParcel. Each list is written as its
     * size followed by its elements.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(fullUrl)
            clinicalStatus.writeToParcel(this, 0)
            verificationStatus.writeToParcel(this, 0)
            writeInt(codeList.size)
            codeList.forEach {
                it.writeToParcel(this, 0)
            }
            writeString(recorderPractitioner)
            writeInt(clinicalRelevantPeriod.size)
            clinicalRelevantPeriod.forEach {
                // writeParcelable records each onset's concrete class, so subtypes such as
                // LifeStage come back as that subtype.
                writeParcelable(it, flags)
            }
            writeSerializable(recordedDate)
            writeString(note)
        }
    }

    companion object CREATOR : Parcelable.Creator<ImmunizationCondition> {
        override fun createFromParcel(parcel: Parcel): ImmunizationCondition {
            with(parcel) {
                // (1..n) is empty when n is 0, so empty lists round-trip; a size of 2 reads
                // exactly two Codings.
                return ImmunizationCondition(
                    readString(),
                    Coding.CREATOR.createFromParcel(this),
                    Coding.CREATOR.createFromParcel(this),
                    (1..readInt()).map { Coding.CREATOR.createFromParcel(this) },
                    readString(),
                    (1..readInt()).map {
                        // The non-null assertion holds because the list type allows no null
                        // elements, so none are ever written.
                        readParcelable<ImmunizationOnset>(ImmunizationCondition::class.java.classLoader)!!
                    },
                    readSerializable() as ZonedDateTime?,
                    readString()
                )
            }
        }

        override fun newArray(size: Int): Array<ImmunizationCondition?> {
            return arrayOfNulls(size)
        }
    }
}
