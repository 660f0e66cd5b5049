/*
 * Holds the user's document filter settings, a date range plus confidentiality, source and
 * entry-type choices, and carries them between Android components as a Parcelable. Each choice
 * defaults to ALL and each date to null, and isFilterSet tells whether anything differs from those
 * defaults. Parceling writes the dates as serializable objects and the enums by name, and CREATOR
 * reads them back in the same order.
 */
package com.ibm.health.epa.ui.document.mapper

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.ZonedDateTime

data class EpaDocumentFilterEntity(
    var startDate: ZonedDateTime? = null,
    var endDate: ZonedDateTime? = null,
    var confidentiality: ConfidentialityFilter = ConfidentialityFilter.ALL,
    var source: SourceFilter = SourceFilter.ALL,
    var entryType: EntryTypeFilter = EntryTypeFilter.ALL
) : Parcelable {

    /**
     * Uses data-class equality over all five properties against a default instance, so changing
     * any one of them, even a single date, makes this true.
     */
    fun isFilterSet() = this != defaultFilter

    /**
     * In each enum, ALL carries index -1 and the concrete options count up from 0.
     */
    enum class EntryTypeFilter(val index: Int) {
        ALL(-1),
        DOCUMENT(0),
        COLLECTION(1)
    }

    enum class ConfidentialityFilter(val index: Int) {
        ALL(-1),
        NORMAL(0),
        RESTRICTED(1),
        VERY_RESTRICTED(2);
    }

    enum class SourceFilter(val index: Int) {
        ALL(-1),
        PAT(0), // constant used to identify the source
        LEI(1), // constant used to identify the source
        KTR(2); // constant used to identify the source
    }

    override fun describeContents() = 0

    /**
     * The write order must match the read order in createFromParcel; enums travel as their
     * constant names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(startDate)
        dest.writeSerializable(endDate)
        dest.writeString(confidentiality.name)
        dest.writeString(source.name)
        dest.writeString(entryType.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EpaDocumentFilterEntity> =
            object : Parcelable.Creator<EpaDocumentFilterEntity> {
                // valueOf throws if a name read from the parcel matches no constant, and the !!
                // throws on a null string.
                override fun createFromParcel(parcel: Parcel) =
                    EpaDocumentFilterEntity(
                        startDate = parcel.readSerializable() as ZonedDateTime?,
                        endDate = parcel.readSerializable() as ZonedDateTime?,
                        confidentiality = ConfidentialityFilter.valueOf(parcel.readString()!!),
                        source = SourceFilter.valueOf(parcel.readString()!!),
                        entryType = EntryTypeFilter.valueOf(parcel.readString()!!)
                    )

                override fun newArray(size: Int) = arrayOfNulls<EpaDocumentFilterEntity?>(size)
            }

        @Deprecated("Default filter might not be needed -> use nullable reference instead")
        private val defaultFilter = EpaDocumentFilterEntity()
    }
}
