/*
 * Bundles a vaccination record with its metadata and up to four optional people or organizations
 * (enterer and attester, each as practitioner or organization) so that it can travel through an
 * Android Parcel. writeToParcel writes the fields in a fixed order: the metadata, then the
 * immunization, then each optional party. Creator reads them back in exactly that order, so any
 * change to one side must be made to the other.
 */
package com.ibm.health.mio.sdk.models.immunization

import android.os.Parcel
import android.os.Parcelable

import com.ibm.health.mio.sdk.models.common.MetaData
import com.ibm.health.mio.sdk.models.common.Organization
import com.ibm.health.mio.sdk.models.common.Practitioner

data class ImmunizationVaccinationData(
    val metaData: MetaData,
    val immunization: ImmunizationVaccination,
    val entererPractitioner: Practitioner?,
    val entererOrganization: Organization?,
    val attesterOrganization: Organization?,
    val attesterPractitioner: Practitioner?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        metaData.writeToParcel(parcel, 0)
        // writeParcelable stores the concrete class along with the data, which lets the reader
        // rebuild the right ImmunizationVaccination subtype using the class loader.
        parcel.writeParcelable(immunization, flags)

        // A 1/0 int before each optional party tells the reader whether object data follows; for a
        // null party only the 0 is written.
        if (entererPractitioner != null) {
            parcel.writeInt(1)
            entererPractitioner.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (entererOrganization != null) {
            parcel.writeInt(1)
            entererOrganization.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        // For the attester, the organization is written before the practitioner, unlike the
        // enterer pair; Creator follows the same order.
        if (attesterOrganization != null) {
            parcel.writeInt(1)
            attesterOrganization.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (attesterPractitioner != null) {
            parcel.writeInt(1)
            attesterPractitioner.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ImmunizationVaccinationData> {
        override fun createFromParcel(parcel: Parcel): ImmunizationVaccinationData {
            // Named arguments are evaluated in the order written, which matches the write order;
            // the !! throws if no immunization was read.
            return ImmunizationVaccinationData(
                metaData = MetaData.CREATOR.createFromParcel(parcel),
                immunization = parcel.readParcelable<ImmunizationVaccination>(ImmunizationVaccinationData::class.java.classLoader)!!,
                entererPractitioner = if (parcel.readInt() != 0) Practitioner.CREATOR.createFromParcel(parcel) else null,
                entererOrganization = if (parcel.readInt() != 0) Organization.CREATOR.createFromParcel(parcel) else null,
                attesterOrganization = if (parcel.readInt() != 0) Organization.CREATOR.createFromParcel(parcel) else null,
                attesterPractitioner = if (parcel.readInt() != 0) Practitioner.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<ImmunizationVaccinationData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImmunizationVaccinationData> = Creator()
    }
}
