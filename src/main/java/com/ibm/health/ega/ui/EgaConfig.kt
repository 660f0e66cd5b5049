package com.ibm.health.ega.ui

import com.ibm.health.contract.features.FeaturePromotionSource
import com.ibm.health.contract.features.SectionPromotionSource
import com.ibm.health.ega.ui.config.AuthenticationConfig
import com.ibm.health.ega.ui.config.DelegateRegistry
import com.ibm.health.ega.ui.navigators.DefaultEgaNavigators
import com.ibm.health.ega.ui.navigators.EgaNavigators
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation

interface EgaConfig {
    /**
     * This method will be called when the delegated access tokens need to be refreshed
     * @param listOfDataPools: data pools that the eGA service should request data from
     */
    suspend fun getDataExchangeAccessToken(listOfDataPools: Set<String>): String?

    /**
     * Defaults promote nothing and show no start teaser, so implementers override only what they
     * need.
     */
    fun promotedFeatures(): List<FeaturePromotionSource> = emptyList()
    fun promotedSections(): List<SectionPromotionSource> = emptyList()
    fun provideStartTeaser(): TimelinePresentation.StartTeaserPresentation? = null

    /**
     * A function, so the AuthenticationConfig is produced each time it is invoked rather than
     * once.
     */
    val egaConfigurationService: () -> AuthenticationConfig

    /**
     * Returns a new DefaultEgaNavigators on every call unless overridden.
     */
    fun navigators(): EgaNavigators = DefaultEgaNavigators()

    val delegate: DelegateRegistry.Delegate
}
