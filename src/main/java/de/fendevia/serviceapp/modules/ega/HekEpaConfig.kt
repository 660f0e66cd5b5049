package de.fendevia.serviceapp.modules.ega

import com.ibm.health.epa.ui.EpaConfig
import com.ibm.health.epa.ui.EpaEnvironment
import com.ibm.health.epa.ui.authconfiguration.AuthConfiguration

import de.fendevia.serviceapp.build.BuildType

/**
 * Configuration read by the ePA UI library: environment, login client and the ePA hosts of that
 * environment. Same environment split as [HekEgaConfig].
 */
class HekEpaConfig : EpaConfig {

    override val environment: EpaEnvironment = when (BuildType.currentBuildType) {
        BuildType.RELEASE -> EpaEnvironment.PROD
        else -> EpaEnvironment.PREPROD
    }

    /** The same identity provider as the EGA client of [HekEgaConfig.egaAuthConfig]. */
    override val authConfiguration = AuthConfiguration("epa-app", HekEgaConfig.egaAuthConfig.identityProviderTag)

    override val accessGatewayFqdn = "epa-gateway.${environment.baseDomain}"

    override val alviHost = "alvi.${environment.baseDomain}"

    override val createAlviUrl = "https://$alviHost/create"

    /** Name of the insurer in the consent texts' paths (/api/consent/content/hek/...). */
    override val insuranceProvider = "hek"

    /** Not read by the ePA UI of this version (directory queries for insurers are ePA 2). */
    override val institutionId = ""

    override val isPkv = false
}
