/*
 * Models an immunization record as one of two variants, Prime or Addendum, that share the same
 * fields, with Addendum also carrying a ReportOrigin. Both variants can be passed through an
 * Android Parcel. Each variant's writeToParcel writes its fields in a fixed order, and its CREATOR
 * reads them back in exactly that order, so adding, removing or reordering a field means changing
 * both sides together. Addendum's layout is Prime's layout with the ReportOrigin written in front,
 * so a parcel written by one variant cannot be read by the other variant's CREATOR.
 */
package com.ibm.health.mio.sdk.models.immunization

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.mio.sdk.models.common.ReportOrigin
import java.time.ZonedDateTime

/**
 * Sealed class to represent an immunization event.
 *
 * @property[manufacturer] if present, the manufacturer that created the vaccine.
 *
 * @property[lotNumber] if present, it represents the lot number of this administration of the vaccine.
 *
 * @property[fullUrl] the fullUrl of the entry.
 *
 * @property[protocolApplied] the [ImmunizationProtocolApplied] of the vaccine that was administered.
 *
 * @property[vaccineCode] the [ImmunizationVaccineCode] for the type of vaccination.
 */
sealed class ImmunizationVaccination(
        open val fullUrl: String?,
        open val status: ImmunizationVaccinationStatus,
        open val extensions: List<ImmunizationExtension>,
        open val vaccineCode: ImmunizationVaccineCode,
        open val protocolApplied: ImmunizationProtocolApplied,
        open val notes: List<String>?,
        open val primarySource: Boolean,
        open val occurenceDateTime: ZonedDateTime?,
        open val manufacturer: String?,
        open val lotNumber: String?
) : Parcelable {

    /**
     * Returns 0 because neither variant declares special contents such as file descriptors in its
     * parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * For a [Prime] [ImmunizationVaccination]
     *
     * @property[fullUrl] the fullUrl of the entry.
     *
     * @property[protocolApplied] the [ImmunizationProtocolApplied] of the vaccine that was administered.
     *
     * @property[vaccineCode] the [ImmunizationVaccineCode] for the type of vaccination.
     */
    data class Prime(
            override val fullUrl: String?,
            override val status: ImmunizationVaccinationStatus,
            override val extensions: List<ImmunizationExtension>,
            override val vaccineCode: ImmunizationVaccineCode,
            override val protocolApplied: ImmunizationProtocolApplied,
            override val notes: List<String>?,
            override val primarySource: Boolean,
            override val occurenceDateTime: ZonedDateTime?,
            override val manufacturer: String?,
            override val lotNumber: String?
    ) : ImmunizationVaccination(
            fullUrl,
            status,
            extensions,
            vaccineCode,
            protocolApplied,
            notes,
            primarySource,
            occurenceDateTime,
            manufacturer,
            lotNumber
    ) {

        /**
         * Writes the fields in the exact order that CREATOR.createFromParcel reads them; any
         * mismatch shifts every later read.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(fullUrl)
            // The status is stored as its enum constant name and rebuilt with valueOf, so the name
            // must match a constant in the reading code or reading throws.
            parcel.writeString(status.name)
            // The count comes first so the reader knows how many parcelables follow; for example,
            // two extensions produce the value 2 followed by two parcelables.
            parcel.writeInt(extensions.size)
            for (extension in extensions) {
                parcel.writeParcelable(extension, flags)
            }
            // The nested models are written inline without a class header, so the reader must call
            // ImmunizationVaccineCode.CREATOR and ImmunizationProtocolApplied.CREATOR directly, in
            // this same order.
            vaccineCode.writeToParcel(parcel, 0)
            protocolApplied.writeToParcel(parcel, 0)
            // A null notes list is written as a length of -1, which createStringArrayList turns
            // back into null, so a null list and an empty list stay distinct.
            parcel.writeStringList(notes)
            // The Boolean is stored as an int; the reader treats any nonzero value as true.
            parcel.writeInt(if (primarySource) 1 else 0)
            // ZonedDateTime is Serializable, so it goes through Java serialization, and a null
            // value round-trips as null.
            parcel.writeSerializable(occurenceDateTime)
            parcel.writeString(manufacturer)
            parcel.writeString(lotNumber)
        }

        companion object CREATOR : Parcelable.Creator<Prime> {
            override fun createFromParcel(parcel: Parcel): Prime {
                val fullUrl = parcel.readString()
                // A null name here fails the non-null assertion with a NullPointerException, since
                // writeToParcel always writes a non-null status name.
                val status = parcel.readString()?.let { ImmunizationVaccinationStatus.valueOf(it) }!!
                val extensionsCount = parcel.readInt()
                // The list is presized to the written count so the repeat loop fills it without
                // resizing.
                val extensions = ArrayList<ImmunizationExtension>(extensionsCount)
                repeat(extensionsCount) {
                    // The class loader lets the parcel find the concrete extension class; a null
                    // entry fails the assertion.
                    extensions.add(parcel.readParcelable<ImmunizationExtension>(Prime::class.java.classLoader)!!)
                }
                val vaccineCode = ImmunizationVaccineCode.CREATOR.createFromParcel(parcel)
                val protocolApplied = ImmunizationProtocolApplied.CREATOR.createFromParcel(parcel)
                val notes = parcel.createStringArrayList()
                val primarySource = parcel.readInt() != 0
                // The cast is to a nullable type because an absent date was written as a null
                // serializable.
                val occurenceDateTime = parcel.readSerializable() as ZonedDateTime?
                val manufacturer = parcel.readString()
                val lotNumber = parcel.readString()
                return Prime(
                    fullUrl,
                    status,
                    extensions,
                    vaccineCode,
                    protocolApplied,
                    notes,
                    primarySource,
                    occurenceDateTime,
                    manufacturer,
                    lotNumber
                )
            }

            /**
             * Used by the Android framework when unparcelling arrays; the slots start as null.
             */
            override fun newArray(size: Int): Array<Prime?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * For an [Addendum] [ImmunizationVaccination]
     *
     * @property[reportOrigin] the [ReportOrigin] of this addendum.
     *
     * @property[fullUrl] the fullUrl of the entry.
     *
     * @property[protocolApplied] the [ImmunizationProtocolApplied] of the vaccine that was administered.
     *
     * @property[vaccineCode] the [ImmunizationVaccineCode] for the type of vaccination.
     */
    data class Addendum(
        val reportOrigin: ReportOrigin,
        override val fullUrl: String?,
        override val status: ImmunizationVaccinationStatus,
        override val extensions: List<ImmunizationExtension>,
        override val vaccineCode: ImmunizationVaccineCode,
        override val protocolApplied: ImmunizationProtocolApplied,
        override val notes: List<String>?,
        override val primarySource: Boolean,
        override val occurenceDateTime: ZonedDateTime?,
        override val manufacturer: String?,
        override val lotNumber: String?
    ) : ImmunizationVaccination(
            fullUrl,
            status,
            extensions,
            vaccineCode,
            protocolApplied,
            notes,
            primarySource,
            occurenceDateTime,
            manufacturer,
            lotNumber
    ) {

        /**
         * Writes reportOrigin first and then the same sequence as Prime, and createFromParcel must
         * mirror this order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            reportOrigin.writeToParcel(parcel, 0)
            parcel.writeString(fullUrl)
            parcel.writeString(status.name)
            parcel.writeInt(extensions.size)
            for (extension in extensions) {
                parcel.writeParcelable(extension, flags)
            }
            vaccineCode.writeToParcel(parcel, 0)
            protocolApplied.writeToParcel(parcel, 0)
            parcel.writeStringList(notes)
            parcel.writeInt(if (primarySource) 1 else 0)
            parcel.writeSerializable(occurenceDateTime)
            parcel.writeString(manufacturer)
            parcel.writeString(lotNumber)
        }

        companion object CREATOR : Parcelable.Creator<Addendum> {
            override fun createFromParcel(parcel: Parcel): Addendum {
                // This read must come first, because reportOrigin is the first value writeToParcel
                // puts into the parcel.
                val reportOrigin = ReportOrigin.CREATOR.createFromParcel(parcel)
                val fullUrl = parcel.readString()
                // The status is rebuilt from its stored name; a null or unknown name throws
                // instead of producing an Addendum.
                val status = parcel.readString()?.let { ImmunizationVaccinationStatus.valueOf(it) }!!
                val extensionsCount = parcel.readInt()
                val extensions = ArrayList<ImmunizationExtension>(extensionsCount)
                repeat(extensionsCount) {
                    // The Addendum class loader is used to resolve each ImmunizationExtension;
                    // each entry is asserted non-null.
                    extensions.add(parcel.readParcelable<ImmunizationExtension>(Addendum::class.java.classLoader)!!)
                }
                val vaccineCode = ImmunizationVaccineCode.CREATOR.createFromParcel(parcel)
                val protocolApplied = ImmunizationProtocolApplied.CREATOR.createFromParcel(parcel)
                val notes = parcel.createStringArrayList()
                val primarySource = parcel.readInt() != 0
                // An occurrence date that was null when written comes back as null.
                val occurenceDateTime = parcel.readSerializable() as ZonedDateTime?
                val manufacturer = parcel.readString()
                val lotNumber = parcel.readString()
                return Addendum(
                    reportOrigin,
                    fullUrl,
                    status,
                    extensions,
                    vaccineCode,
                    protocolApplied,
                    notes,
                    primarySource,
                    occurenceDateTime,
                    manufacturer,
                    lotNumber
                )
            }

            /**
             * Returns an array of nulls with the requested size, for the framework to fill.
             */
            override fun newArray(size: Int): Array<Addendum?> {
                return arrayOfNulls(size)
            }
        }
    }
}
