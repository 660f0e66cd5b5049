/*
 * Hands out the local and remote EgaLogger instances held by a LoggingComponent, which is created
 * from a Configuration. Because the constructor is private, callers obtain a provider only through
 * Factory.create.
 */
package com.ibm.ega.logging

import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.immunization.di.LoggingComponent

class LoggingProvider private constructor(
    configuration: Configuration
) : DependencyProvider {

    /**
     * This is built once per provider, and each provide call asks it for an instance through
     * get().
     */
    private val loggingComponent = LoggingComponent.create(configuration)

    fun provideLocalLogger(): EgaLogger = loggingComponent.localLogger.get()

    fun provideRemoteLogger(): EgaLogger = loggingComponent.remoteLogger.get()

    object Factory : DependencyProvider.Factory<Configuration, LoggingProvider>() {
        override fun create(configuration: Configuration): LoggingProvider = LoggingProvider(configuration)
    }

    /**
     * Holds everything passed to LoggingComponent.create: communication settings plus an app name
     * and an API key.
     */
    data class Configuration(
        val communicationConfiguration: CommunicationProvider.Configuration,
        val appName: String,
        val apiKey: String
    )
}
