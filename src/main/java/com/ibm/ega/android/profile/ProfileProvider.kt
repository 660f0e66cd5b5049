/*
 * Builds the profile feature's dependency component from a Configuration and hands out its
 * interactors and use cases. Instances come only through Factory, since the constructor is
 * private. Construction creates the component and then registers its refresh-token use case with
 * the communication provider obtained for the same communication configuration. Every provide
 * method calls get() on a component provider, so whether repeated calls share an instance depends
 * on how the component scopes it.
 */
package com.ibm.ega.android.profile

import android.content.Context
import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.session.EgaRefreshTokenUseCase
import com.ibm.ega.android.communication.session.SessionInteractor
import com.ibm.ega.android.profile.di.ProfileComponent

class ProfileProvider private constructor(configuration: Configuration) : DependencyProvider {

    /**
     * As a data class it compares by value over these four fields.
     */
    data class Configuration(
        val communicationConfiguration: CommunicationProvider.Configuration,
        val context: Context,
        val oAuthClientId: String,
        val identityProviderTag: String
    )

    object Factory : DependencyProvider.Factory<Configuration, ProfileProvider>() {
        override fun create(configuration: Configuration): ProfileProvider {
            return ProfileProvider(configuration)
        }
    }

    /**
     * Declared before the init block because initializers run in declaration order; placed after
     * it, the component would still be null when init reads it.
     */
    private val profileComponent = ProfileComponent.create(configuration)

    init {
        CommunicationProvider.Factory.get(configuration.communicationConfiguration).provideRefreshTokenUseCaseProvider().initialize(profileComponent.refreshTokenUseCase.get())
    }

    fun provideRefreshTokenUseCase(): EgaRefreshTokenUseCase = profileComponent.refreshTokenUseCase.get()

    fun provideSessionInteractor(): SessionInteractor = profileComponent.sessionInteractor.get()

    fun provideAuthenticationInteractor(): EgaAuthenticationInteractor = profileComponent.authenticationInteractor.get()

    fun provideCancelAccountUseCase(): EgaCancelAccountUseCase = profileComponent.cancelAccountUseCase.get()

    fun provideKeyResetUseCase(): EgaKeyResetUseCase = profileComponent.keyResetUseCase.get()

    fun provideKeyRecoveryInteractor(): EgaKeyRecoveryInteractor = profileComponent.keyRecoveryInteractor.get()

    fun provideClearKeystoreUseCase(): EgaClearProfileUseCase = profileComponent.clearProfileUseCase.get()

    fun provideGetOrGenerateKeyUseCase(): EgaGetOrGenerateKeyUseCase = profileComponent.getOrGenerateKeyUseCase.get()

    fun provideLoadTermsUseCase(): EgaLoadOrStoreTermsUseCase = profileComponent.loadTermsUseCase.get()

    fun provideUserProfileInteractor(): EgaUserProfileInteractor = profileComponent.userProfileInteractor.get()

    fun provideTermsConsentInteractor(): EgaTermsConsentInteractor = profileComponent.termsConsentInteractor.get()

    fun provideTermsInteractor(): EgaTermsInteractor = profileComponent.termsInteractor.get()

}
