/*
 * Dagger wiring for key reset. It binds the public use case interface to `KeyResetUseCase` and
 * provides its network data source.
 */
package com.ibm.ega.android.profile.di

import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.ErrorMessageConverter
import com.ibm.ega.android.profile.EgaKeyResetUseCase
import com.ibm.ega.android.profile.data.repositories.keyreset.KeyResetNetworkDataSource
import com.ibm.ega.android.profile.usecase.KeyResetUseCase

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

@Module(includes = [KeyResetModule.BinderModule::class, KeyResetModule.ProviderModule::class])
class KeyResetModule {

    @Module
    interface BinderModule {

        @Binds
        fun bindKeyResetUseCase(useCase: KeyResetUseCase): EgaKeyResetUseCase

    }

    @Module
    class ProviderModule {

        /**
         * Uses the same qualified profile URL as the cancellation data source. Gson, the HTTP
         * client and the result of `connect()` on the session interactor all come from the
         * communication provider.
         */
        @Provides
        @Singleton
        fun provideKeyResetNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named(PROFILE_URL_QUALIFIER) profileUrl: String
        ): KeyResetNetworkDataSource =
            KeyResetNetworkDataSource(
                profileUrl,
                communicationProvider.provideDefaultGson(),
                communicationProvider.provideOkHttpClient(),
                communicationProvider.provideSessionInteractor().connect(),
                ErrorMessageConverter()
            )

    }

}
