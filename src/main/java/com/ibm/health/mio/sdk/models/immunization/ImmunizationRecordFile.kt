package com.ibm.health.mio.sdk.models.immunization

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.mio.sdk.models.common.Organization
import com.ibm.health.mio.sdk.models.common.Patient
import com.ibm.health.mio.sdk.models.common.Practitioner
import com.ibm.health.mio.sdk.models.common.PractitionerRole
import java.time.ZonedDateTime

/**
 * Model class encapsulating all the data of an immunization record file.
 *
 * @property id the identifier for this Mio immunization record
 * @property createdDate the date and time this Mio immunization record was created
 * @property timestamp the timestamp of this Mio immunization record
 * @property title the title of this Mio immunization record
 * @property profile the category of the Mio immunization record
 * @property authorFullUrl the full URL of the record author
 * @property patient the patient contained in the immunization record
 * @property practitionerRoles the practitioner roles contained in the immunization record
 * @property practitioners the practitioners contained in the immunization record
 * @property organizations the organizations contained in the immunization record
 * @property immunizations the immunizations (vaccinations) contained in the immunization record
 * @property observations the observations contained in the immunization record
 * @property conditions the conditions contained in the immunization record
 * @property provenances the provenances contained in the immunization record
 */
data class ImmunizationRecordFile(
    val id: String?,
    val createdDate: ZonedDateTime?,
    val timestamp: ZonedDateTime?,
    val title: String?,
    val profile: String?,
    val authorFullUrl: String?,

    val patient: Patient,
    val practitionerRoles: List<PractitionerRole>,
    val practitioners: List<Practitioner>,
    val organizations: List<Organization>,
    val immunizations: List<ImmunizationVaccination>,
    val observations: List<ImmunizationObservation>,
    val conditions: List<ImmunizationCondition>,
    val provenances: List<ImmunizationProvenance>
) : Parcelable {
    /**
     * Fields are written in a fixed order, and createFromParcel reads them back in exactly that
     * order. Adding, removing or reordering a field here requires the same change there, or every
     * later value is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeSerializable(createdDate)
        parcel.writeSerializable(timestamp)
        parcel.writeString(title)
        parcel.writeString(profile)
        parcel.writeString(authorFullUrl)
        // Nested objects write their fields inline, with no header, so the reader calls each
        // CREATOR directly.
        patient.writeToParcel(parcel, 0)
        parcel.writeInt(practitionerRoles.size)
        practitionerRoles.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(practitioners.size)
        practitioners.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(organizations.size)
        organizations.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(immunizations.size)
        immunizations.forEach {
            // Immunizations are the only list written with writeParcelable, which adds a
            // class-name header before the data. The reader must use readParcelable for this list,
            // or the stream will be misaligned.
            parcel.writeParcelable(it, flags)
        }
        parcel.writeInt(observations.size)
        observations.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(conditions.size)
        conditions.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(provenances.size)
        provenances.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    /**
     * Returning 0 declares no special contents, such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ImmunizationRecordFile> {
        override fun createFromParcel(parcel: Parcel): ImmunizationRecordFile {
            val id = parcel.readString()
            // ZonedDateTime is stored through Java serialization, so a null date is preserved and
            // read back as null.
            val createdDate = parcel.readSerializable() as ZonedDateTime?
            val timestamp = parcel.readSerializable() as ZonedDateTime?
            val title = parcel.readString()
            val profile = parcel.readString()
            val authorFullUrl = parcel.readString()
            val patient = Patient.CREATOR.createFromParcel(parcel)

            // Each list is stored as its size followed by its elements
            val practitionerRoleCount = parcel.readInt()
            // A negative count from a corrupt parcel makes the ArrayList constructor throw before
            // any elements are read.
            val practitionerRoles = ArrayList<PractitionerRole>(practitionerRoleCount)
            repeat(practitionerRoleCount) {
                practitionerRoles.add(PractitionerRole.CREATOR.createFromParcel(parcel))
            }
            val practitionerCount = parcel.readInt()
            val practitioners = ArrayList<Practitioner>(practitionerCount)
            repeat(practitionerCount) {
                practitioners.add(Practitioner.CREATOR.createFromParcel(parcel))
            }
            val organizationCount = parcel.readInt()
            val organizations = ArrayList<Organization>(organizationCount)
            repeat(organizationCount) {
                organizations.add(Organization.CREATOR.createFromParcel(parcel))
            }
            val immunizationCount = parcel.readInt()
            val immunizations = ArrayList<ImmunizationVaccination>(immunizationCount)
            repeat(immunizationCount) {
                // The class loader lets readParcelable resolve the ImmunizationVaccination class
                // named in the header. The cast throws if the parcel yields null here.
                immunizations.add(parcel.readParcelable<ImmunizationVaccination>(ImmunizationRecordFile::class.java.classLoader) as ImmunizationVaccination)
            }
            val observationCount = parcel.readInt()
            val observations = ArrayList<ImmunizationObservation>(observationCount)
            repeat(observationCount) {
                observations.add(ImmunizationObservation.CREATOR.createFromParcel(parcel))
            }
            val conditionCount = parcel.readInt()
            val conditions = ArrayList<ImmunizationCondition>(conditionCount)
            repeat(conditionCount) {
                conditions.add(ImmunizationCondition.CREATOR.createFromParcel(parcel))
            }
            val provenanceCount = parcel.readInt()
            val provenances = ArrayList<ImmunizationProvenance>(provenanceCount)
            repeat(provenanceCount) {
                provenances.add(ImmunizationProvenance.CREATOR.createFromParcel(parcel))
            }

            return ImmunizationRecordFile(
                id,
                createdDate,
                timestamp,
                title,
                profile,
                authorFullUrl,
                patient,
                practitionerRoles,
                practitioners,
                organizations,
                immunizations,
                observations,
                conditions,
                provenances
            )
        }

        /**
         * Slots start as null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<ImmunizationRecordFile?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImmunizationRecordFile> = Creator()
    }
}
