/*
 * Supplies the profile, authentication, key, session and terms components, each taken from a
 * ProfileProvider that is requested again on every call. The provider configuration combines the
 * shared communication config, the Application given to the constructor, and the OAuth client id
 * and identity provider tag read from egaDeps.egaConfigProvider. Those config values are therefore
 * read at each call, not once at construction. No method depends on another having run first.
 */
package com.ibm.health.ega.ui.di

import android.app.Application

import com.ibm.ega.android.communication.session.SessionInteractor
import com.ibm.ega.android.profile.EgaAuthenticationInteractor
import com.ibm.ega.android.profile.EgaCancelAccountUseCase
import com.ibm.ega.android.profile.EgaClearProfileUseCase
import com.ibm.ega.android.profile.EgaGetOrGenerateKeyUseCase
import com.ibm.ega.android.profile.EgaKeyRecoveryInteractor
import com.ibm.ega.android.profile.EgaKeyResetUseCase
import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase
import com.ibm.ega.android.profile.EgaTermsConsentInteractor
import com.ibm.ega.android.profile.EgaTermsInteractor
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.android.profile.ProfileProvider

/**
 * application is the only state held, and it feeds the provider configuration on every call.
 */
class ProfileDependencies(private val application: Application) {

    /**
     * The arguments are positional: communication config, application, OAuth client id, then
     * identity provider tag. Swapping the last two would compile, since both come from the same
     * client config object.
     */
    private fun createProfileProviderConfig() =
        ProfileProvider.Configuration(
            egaDeps.communication.communicationProviderConfig(),
            application,
            egaDeps.egaConfigProvider.config.egaOAuthClientConfig.oAuthClientId,
            egaDeps.egaConfigProvider.config.egaOAuthClientConfig.identityProviderTag
        )

    private fun createProfileProvider() =
        ProfileProvider.Factory.get(createProfileProviderConfig())

    fun authenticationInteractor(): EgaAuthenticationInteractor =
        createProfileProvider().provideAuthenticationInteractor()

    fun cancelAccountUseCase(): EgaCancelAccountUseCase =
        createProfileProvider().provideCancelAccountUseCase()

    /**
     * Exposed as clearProfileUseCase but obtained through the provider's
     * provideClearKeystoreUseCase.
     */
    fun clearProfileUseCase(): EgaClearProfileUseCase =
        createProfileProvider().provideClearKeystoreUseCase()

    fun getOrGenerateKeyUseCase(): EgaGetOrGenerateKeyUseCase =
        createProfileProvider().provideGetOrGenerateKeyUseCase()

    fun keyRecoveryInteractor(): EgaKeyRecoveryInteractor =
        createProfileProvider().provideKeyRecoveryInteractor()

    fun keyResetUseCase(): EgaKeyResetUseCase =
        createProfileProvider().provideKeyResetUseCase()

    /**
     * Obtained through provideLoadTermsUseCase and returned under the EgaLoadOrStoreTermsUseCase
     * type.
     */
    fun loadOrStoreTermsUseCase(): EgaLoadOrStoreTermsUseCase =
        createProfileProvider().provideLoadTermsUseCase()

    fun sessionInteractor(): SessionInteractor = createProfileProvider().provideSessionInteractor()

    fun termsConsentInteractor(): EgaTermsConsentInteractor =
        createProfileProvider().provideTermsConsentInteractor()

    fun termsInteractor(): EgaTermsInteractor = createProfileProvider().provideTermsInteractor()

    fun userProfileInteractor(): EgaUserProfileInteractor = createProfileProvider().provideUserProfileInteractor()
}
