package com.ibm.ega.android.communication.models.items

import java.io.Serializable

/**
 * Each new subtype needs a string in both jsonValue and from. The compiler enforces only
 * jsonValue, because its when is exhaustive.
 */
sealed class DataPool : Serializable {

    /**
     * The serialized value of this data pool.
     *
     * The value has to be consistent with the one accepted by [from].
     */
    fun jsonValue(): String = when (this) {
        is MedicationDispense -> "MEDICATION_DISPENSE"
        is AmbulantClaim -> "AMBULANT_CLAIM"
        is DentalClaim -> "DENTAL_CLAIM"
        is HospitalClaim -> "HOSPITAL_CLAIM"
        is CoreData -> "CORE_DATA"
        is ExtendedCoreData -> "EXTENDED_CORE_DATA"
        is Disability -> "DISABILITY"
    }

    object MedicationDispense : DataPool()

    object AmbulantClaim : DataPool()

    object DentalClaim : DataPool()

    object HospitalClaim : DataPool()

    object CoreData : DataPool()

    object ExtendedCoreData : DataPool()

    object Disability : DataPool()

    /** Factory, for creation based on the given serialized value */
    companion object {
        /**
         * Matching is exact and case-sensitive. Unknown strings give null rather than throwing, so
         * callers must handle a missing pool.
         */
        fun from(value: String): DataPool? = when (value) {
            "MEDICATION_DISPENSE" -> MedicationDispense
            "EXTENDED_CORE_DATA" -> ExtendedCoreData
            "DISABILITY" -> Disability
            "DENTAL_CLAIM" -> DentalClaim
            "HOSPITAL_CLAIM" -> HospitalClaim
            "CORE_DATA" -> CoreData
            "AMBULANT_CLAIM" -> AmbulantClaim
            else -> null
        }
    }
}
