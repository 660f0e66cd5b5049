/*
 * Describes what a host app must supply to configure the EPA UI: target environment,
 * authentication setup, gateway and alvi endpoints, insurer identity, and the navigator factory.
 * The feature and section promotion lists default to empty, and the alvi port defaults to 443.
 */
package com.ibm.health.epa.ui

import com.ibm.health.contract.features.FeaturePromotionSource
import com.ibm.health.contract.features.SectionPromotionSource
import com.ibm.health.epa.ui.authconfiguration.AuthConfiguration

interface BaseEpaConfig {
    val environment: EpaEnvironment

    val authConfiguration: AuthConfiguration

    val accessGatewayFqdn: String

    val alviHost: String

    /**
     * Port of the alvi Service
     */
    val alviPort: Int
        get() = 443

    val createAlviUrl: String

    val insuranceProvider: String

    val institutionId: String

    val isPkv: Boolean

    fun promotedFeatures(): List<FeaturePromotionSource> = emptyList()

    fun promotedSections(): List<SectionPromotionSource> = emptyList()

    fun navigators(): BaseEpaNavigators
}
