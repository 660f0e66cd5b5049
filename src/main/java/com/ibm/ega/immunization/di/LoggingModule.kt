/*
 * Provides the local and remote loggers, plus a CommunicationProvider and a network connector, for
 * the logging component; all are singletons built from the bound LoggingProvider.Configuration.
 */
package com.ibm.ega.immunization.di

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.logging.LocalLogger
import com.ibm.ega.logging.LoggingProvider
import com.ibm.ega.logging.RemoteLogger
import com.ibm.health.common.http.httpConfig

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module(includes = [LoggingModule.ProviderModule::class])
internal class LoggingModule {

    @Module
    class ProviderModule {

        @Provides
        @Singleton
        fun provideLocalLogger(configuration: LoggingProvider.Configuration) = LocalLogger(configuration.communicationConfiguration.environment)

        @Provides
        @Singleton
        fun provideCommunicationProvider(
                configuration: LoggingProvider.Configuration
        ) = CommunicationProvider.Factory.get(configuration.communicationConfiguration)

        @Provides
        @Singleton
        fun provideNetworkConnector(communicationProvider: CommunicationProvider): EgaNetworkConnector =
                communicationProvider.provideNetworkConnector()

        /**
         * The local logger needs only the environment, but the remote logger takes more: the API
         * key and app name from the configuration, and the shared HTTP client from httpConfig
         * rather than from the communication provider. It also takes the provider's Gson and the
         * default scheduler provider.
         */
        @Provides
        @Singleton
        fun provideRemoteLogger(configuration: LoggingProvider.Configuration,
                                communicationProvider: CommunicationProvider) = RemoteLogger(
                configuration.apiKey,
                configuration.appName,
                configuration.communicationConfiguration.environment,
                httpConfig.okHttpClient,
                communicationProvider.provideDefaultGson(),
                SchedulerProvider.default
        )

    }
}
