/*
 * Dagger wiring for authentication. It binds the interactor interface to its implementation and
 * provides the identity provider data source, its URL and the refresh token use case. The URL
 * provider feeds the data source provider through the named qualifier, and configuration values
 * come from `ProfileProvider.Configuration`.
 */
package com.ibm.ega.android.profile.di

import com.ibm.ega.android.communication.converter.ErrorMessageConverter
import com.ibm.ega.android.communication.session.EgaRefreshTokenUseCase
import com.ibm.ega.android.communication.session.SessionInteractor
import com.ibm.ega.android.profile.EgaAuthenticationInteractor
import com.ibm.ega.android.profile.ProfileProvider
import com.ibm.ega.android.profile.data.repositories.authentication.AuthenticationRepository
import com.ibm.ega.android.profile.data.repositories.authentication.KeycloakNetworkDatasource
import com.ibm.ega.android.profile.interactor.AuthenticationInteractor
import com.ibm.ega.android.profile.usecase.RefreshTokenUseCase
import com.ibm.health.common.http.httpConfig

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

/**
 * Including both nested modules means that installing this one module brings in the binding and
 * all providers.
 */
@Module(includes = [AuthenticationModule.BinderModule::class, AuthenticationModule.ProviderModule::class])
class AuthenticationModule {

    @Module
    interface BinderModule {

        @Binds
        fun bindAuthenticationInteractor(interactor: AuthenticationInteractor): EgaAuthenticationInteractor

    }

    @Module
    class ProviderModule {

        /**
         * `newBuilder` keeps the shared client's settings and only switches off redirect
         * following. A redirect response is therefore returned to the data source instead of being
         * followed.
         */
        @Provides
        @Singleton
        fun provideKeycloakNetworkDataSource(
            configuration: ProfileProvider.Configuration,
            @Named(KEYCLOAK_URL_QUALIFIER) keycloakUrl: String
        ): KeycloakNetworkDatasource = KeycloakNetworkDatasource(
            keycloakUrl,
            configuration.oAuthClientId,
            httpConfig.okHttpClient.newBuilder().followRedirects(false).build(), // no redirects for keyloakNetworkdatasource!
            ErrorMessageConverter()
        )

        /**
         * Several `String` bindings exist, so the qualifier is what makes this URL distinguishable
         * from the profile URL.
         */
        @Provides
        @Named(KEYCLOAK_URL_QUALIFIER)
        @Singleton
        fun provideKeycloakUrl(configuration: ProfileProvider.Configuration): String =
            configuration.communicationConfiguration.environment.identityProviderUrl()

        /**
         * Exposes the implementation under the `EgaRefreshTokenUseCase` interface, built from the
         * injected repository and session interactor.
         */
        @Provides
        @Singleton
        fun provideRefreshTokenUseCase(
            authenticationRepository: AuthenticationRepository,
            sessionInteractor: SessionInteractor
        ): EgaRefreshTokenUseCase = RefreshTokenUseCase(authenticationRepository, sessionInteractor)

    }

}
