package com.ibm.health.ega.ui.datarequest.insurance

import android.content.Context
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.EgaDataPool
import com.ibm.ega.android.datatransfer.models.DataPoolSubscriptionStatus
import com.ibm.health.common.android.utils.getAndroidDeps
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider

class DataPoolProvider {

    /**
     * Resolved again on every access, so strings come from whichever activity, or the application,
     * is current at that moment.
     */
    private val currentContext: Context
        get() = getAndroidDeps().currentActivityOrApplication()

    /**
     * Iterates through a list of data pool titles and get the data pools
     * that have the same title.
     *
     * [titleList] is a list of data pool titles.
     */
    fun getDataPoolByTitles(titleList: ArrayList<String>): List<DataPoolPresentation> {
        // Output follows the order of titleList, not of getDataPools. Repeated titles yield
        // repeated entries, and titles with no activated pool are dropped. getDataPools is rebuilt
        // for each title.
        val list = mutableListOf<DataPoolPresentation>()
        titleList.forEach { title ->
            list.addAll(getDataPools().filter { it.title == title })
        }
        return list
    }

    /**
     * Creates list of DataPoolPresentation which is returned.
     * The data pools in this list are different data pools.
     * Before the data pools are added to the output list a check is made
     * as to whether this is relevant or not, this is possible over the feature toggle.
     */
    fun getDataPools(): List<DataPoolPresentation> {
        // Every entry is GRANTED, so all are selected by default. CoreData and ExtendedCoreData
        // are not listed, so they are never returned whatever the config says.
        val dataPools = listOf(
            DataPoolPresentation(
                currentContext.getString(R.string.ega_datarequest_ambulant_claim),
                DataPool.AmbulantClaim,
                DataPoolSubscriptionStatus.GRANTED
            ),
            DataPoolPresentation(
                currentContext.getString(R.string.ega_datarequest_medication_dispense),
                DataPool.MedicationDispense,
                DataPoolSubscriptionStatus.GRANTED
            ),
            DataPoolPresentation(
                currentContext.getString(R.string.ega_datarequest_dental_claim),
                DataPool.DentalClaim,
                DataPoolSubscriptionStatus.GRANTED
            ),
            DataPoolPresentation(
                currentContext.getString(R.string.ega_datarequest_hospital_claim),
                DataPool.HospitalClaim,
                DataPoolSubscriptionStatus.GRANTED
            ),
            DataPoolPresentation(
                currentContext.getString(R.string.ega_datarequest_disability),
                DataPool.Disability,
                DataPoolSubscriptionStatus.GRANTED
            ),
        )

        // Filtering keeps the listed order.
        return dataPools.filter { isDataPoolActivated(it.type) }
    }

    /**
     * Checks whether [dataPool] is activated in the feature config.
     */
    private fun isDataPoolActivated(dataPool: DataPool): Boolean {
        // There is no else branch, so a new DataPool value will not compile until it gets a
        // feature config mapping here.
        return when (dataPool) {
            DataPool.MedicationDispense -> EgaFeatureConfigProvider.checkIfActivated(EgaDataPool.MEDICATION_DISPENSE_DP)
            DataPool.AmbulantClaim -> EgaFeatureConfigProvider.checkIfActivated(EgaDataPool.AMBULANT_CLAIM_AND_IMMUNIZATION_DP)
            DataPool.DentalClaim -> EgaFeatureConfigProvider.checkIfActivated(EgaDataPool.DENTAL_CLAIM_DP)
            DataPool.HospitalClaim -> EgaFeatureConfigProvider.checkIfActivated(EgaDataPool.HOSPITAL_DP)
            DataPool.CoreData -> EgaFeatureConfigProvider.checkIfActivated(EgaDataPool.CORE_DATA_DP)
            DataPool.ExtendedCoreData -> EgaFeatureConfigProvider.checkIfActivated(EgaDataPool.EXTENDED_CORE_DATA_DP)
            DataPool.Disability -> EgaFeatureConfigProvider.checkIfActivated(EgaDataPool.DISABILITY_CONDITION_DP)
        }
    }


    fun getSubscriptionName(dataPool: DataPool): String {
        val context = currentContext
        // Uses the same strings as the titles in getDataPools, so a returned name is found by
        // getDataPoolByTitles when that pool is activated. Pools without a title here get an empty
        // string.
        return when (dataPool) {
            DataPool.MedicationDispense -> context.getString(R.string.ega_datarequest_medication_dispense)
            DataPool.AmbulantClaim -> context.getString(R.string.ega_datarequest_ambulant_claim)
            DataPool.DentalClaim -> context.getString(R.string.ega_datarequest_dental_claim)
            DataPool.HospitalClaim -> context.getString(R.string.ega_datarequest_hospital_claim)
            DataPool.Disability -> context.getString(R.string.ega_datarequest_disability)
            else -> ""
        }
    }
}
