/*
 * Per-insurance switchboard that lists enabled features and data pools, answers membership queries
 * against those lists, and takes its local identity from the insurance provider.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.ega.android.common.model.IdentifierProvider

data class ToggleConfig(
    val insuranceProvider: Insurance,
    val activeFeatures: List<EgaFeature> = emptyList(),
    val dataPoolConfigurations: List<EgaDataPool> = emptyList(),
    val pkv: Boolean,
    val dataPoolSubscription: Boolean
) : IdentifierProvider<String> {

    /**
     * Taken from insuranceProvider.name, so it follows the provider rather than the toggle lists.
     */
    override val localIdentifier: String get() = insuranceProvider.name

    /**
     * Equality scan of the list; with the default empty list every pool reports inactive.
     */
    fun isDataPoolActive(egaDataPool: EgaDataPool) = egaDataPool in dataPoolConfigurations

    fun isFeatureActive(egaFeature: EgaFeature) = egaFeature in activeFeatures

    /**
     * Every instance returns this same constant, so identifier never tells configs apart;
     * localIdentifier does.
     */
    override val identifier: String get() = "NONE"
}
