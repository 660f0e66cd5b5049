/*
 * Provides shared objects for the profile module. These are the communication provider built from
 * the configuration, the Android context, an error converter, the profile backend URL and the
 * session interactor. The session interactor is taken from the singleton communication provider.
 */
package com.ibm.ega.android.profile.di

import android.content.Context

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.session.SessionInteractor
import com.ibm.ega.android.profile.ProfileProvider

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

@Module
class CommonModule {

    @Provides
    @Singleton
    fun provideCommunicationProvider(
        configuration: ProfileProvider.Configuration
    ): CommunicationProvider = CommunicationProvider.Factory.get(configuration.communicationConfiguration)

    /**
     * Not scoped, so each request for it simply returns the context held in the configuration.
     */
    @Provides
    fun provideContext(profileConfiguration: ProfileProvider.Configuration): Context = profileConfiguration.context

    @Provides
    @Singleton
    fun provideErrorTypeConverter(): (Throwable) -> EgaError = ErrorType.converter()

    @Provides
    @Named(PROFILE_URL_QUALIFIER)
    @Singleton
    fun provideProfileUrl(configuration: ProfileProvider.Configuration): String =
        "https://user-profile-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"

    @Provides
    @Singleton
    fun provideSessionInteractor(communicationProvider: CommunicationProvider): SessionInteractor =
        communicationProvider.provideSessionInteractor()

}
