/*
 * Builds the communication layer's configuration and interactors. The configuration combines the
 * environment and the OAuth client's local user from getEgaDeps().egaConfigProvider. The
 * anamnesis, appointment and claim dependency classes also pass it into their own provider
 * configurations. Every interactor comes from a CommunicationProvider requested from the factory
 * with that configuration on each call.
 */
package com.ibm.health.ega.ui.di

import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.ContainedToResourcePractitionerConverter
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.http.EgaMaintenanceInteractor
import com.ibm.ega.android.communication.interactor.consent.EgaConsentInteractor
import com.ibm.ega.android.communication.interactor.encryption.EgaEncryptionInteractor
import com.ibm.ega.android.communication.interactor.thirdpartyapp.EgaThirdPartyConsentInteractor
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.communication.session.SessionInteractor
import com.ibm.ega.encryption.engine.EncryptionKeyFactory

class CommunicationDependencies {
    /**
     * Reads egaConfigProvider.config on every call instead of caching, so a provider requested
     * later sees the config as it is then.
     */
    fun communicationProviderConfig(): CommunicationProvider.Configuration {
        return CommunicationProvider.Configuration(
            environment = getEgaDeps().egaConfigProvider.config.environment.environment,
            localUser = getEgaDeps().egaConfigProvider.config.egaOAuthClientConfig.localUser
        )
    }

    /**
     * Called by each interactor function, so every request builds a fresh configuration first.
     */
    private fun provider(): CommunicationProvider {
        return CommunicationProvider.Factory.get(communicationProviderConfig())
    }

    fun featureToggleInteractor(): EgaFeatureToggleInteractor {
        return provider().provideFeatureToggleInteractor()
    }

    fun thirdPartyConsentInteractor(): EgaThirdPartyConsentInteractor {
        return provider().provideThirdPartyConsentInteractor()
    }

    /**
     * Constructed directly rather than through the provider, so it needs no configuration.
     */
    fun containedToResourcePractitionerConverter(): ContainedToResourcePractitionerConverter {
        return ContainedToResourcePractitionerConverter()
    }

    fun sessionInteractor(): SessionInteractor {
        return provider().provideSessionInteractor()
    }

    fun maintenanceInteractor(): EgaMaintenanceInteractor {
        return provider().provideMaintenanceInteractor()
    }

    fun consentInteractor(): EgaConsentInteractor {
        return provider().provideConsentInteractor()
    }

    fun encryptionInteractor(): EgaEncryptionInteractor {
        return provider().provideEncryptionInteractor()
    }

    fun encryptionKeyFactory(): EncryptionKeyFactory {
        return provider().provideEncryptionKeyFactory()
    }

    fun encryptionFacade(): EncryptionFacade {
        return provider().provideEncryptionFascade()
    }
}
