/*
 * Dagger wiring for account cancellation. It binds the public use case interface to
 * `CancelAccountUseCase` and provides the cancellation data source.
 */
package com.ibm.ega.android.profile.di

import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.profile.EgaCancelAccountUseCase
import com.ibm.ega.android.profile.data.repositories.cancellation.CancellationNetworkDataSource
import com.ibm.ega.android.profile.interactor.CancelAccountUseCase

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

@Module(includes = [CancellationModule.BinderModule::class, CancellationModule.ProviderModule::class])
class CancellationModule {

    @Module
    interface BinderModule {

        @Binds
        fun bindCancelAccountUseCase(useCase: CancelAccountUseCase): EgaCancelAccountUseCase

    }

    @Module
    class ProviderModule {

        /**
         * The data source gets the shared profile URL and a network connector from the
         * communication provider.
         */
        @Provides
        @Singleton
        fun provideCancellationNetwork(
            communicationProvider: CommunicationProvider,
            @Named(
                PROFILE_URL_QUALIFIER
            ) profileUrl: String
        ): CancellationNetworkDataSource =
            CancellationNetworkDataSource(profileUrl, communicationProvider.provideNetworkConnector())

    }

}
