/*
 * Maps data pools to display-string resources and narrows a subscription list to the pools whose
 * feature is switched on in EgaFeatureConfigProvider. The two functions cover different sets of
 * pools. CoreData and ExtendedCoreData can survive filterConfigured yet get null from resourceId,
 * so a caller labelling filtered items must handle null.
 */
package com.ibm.health.ega.ui.datarequest.util

import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.EgaDataPool
import com.ibm.ega.android.datatransfer.models.DataPoolSubscription
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider

/**
 * Returns a string resource id for five pools and null for every other pool.
 */
fun DataPool.resourceId(): Int? = when (this) {
    DataPool.MedicationDispense -> R.string.ega_datarequest_medication_dispense
    DataPool.AmbulantClaim -> R.string.ega_datarequest_ambulant_claim
    DataPool.DentalClaim -> R.string.ega_datarequest_dental_claim
    DataPool.HospitalClaim -> R.string.ega_datarequest_hospital_claim
    DataPool.Disability -> R.string.ega_datarequest_disability
    else -> null
}

/**
 * Builds a new list in input order and keeps duplicates, and an empty input gives an empty list.
 * For example, [AmbulantClaim, CoreData] with only the ambulant-and-immunization pool activated
 * yields [AmbulantClaim].
 */
fun List<DataPoolSubscription>.filterConfigured(): List<DataPoolSubscription> {
    val configuredSubscriptions = mutableListOf<DataPoolSubscription>()
    for (dataPoolSubscription in this) {
        val isConfigured = when (dataPoolSubscription.dataPool) {
            is DataPool.AmbulantClaim -> EgaFeatureConfigProvider.checkIfActivated(EgaDataPool.AMBULANT_CLAIM_AND_IMMUNIZATION_DP)
            is DataPool.DentalClaim -> EgaFeatureConfigProvider.checkIfActivated(EgaDataPool.DENTAL_CLAIM_DP)
            is DataPool.Disability -> EgaFeatureConfigProvider.checkIfActivated(EgaDataPool.DISABILITY_CONDITION_DP)
            is DataPool.HospitalClaim -> EgaFeatureConfigProvider.checkIfActivated(EgaDataPool.HOSPITAL_DP)
            is DataPool.MedicationDispense -> EgaFeatureConfigProvider.checkIfActivated(EgaDataPool.MEDICATION_DISPENSE_DP)
            is DataPool.ExtendedCoreData -> EgaFeatureConfigProvider.checkIfActivated(EgaDataPool.EXTENDED_CORE_DATA_DP)
            is DataPool.CoreData -> EgaFeatureConfigProvider.checkIfActivated(EgaDataPool.CORE_DATA_DP)
            else -> false
        }
        if (isConfigured) {
            configuredSubscriptions.add(dataPoolSubscription)
        }
    }
    return configuredSubscriptions
}
