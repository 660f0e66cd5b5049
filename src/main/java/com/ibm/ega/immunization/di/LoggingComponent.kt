/*
 * Dagger component that builds the logging objects from a LoggingProvider.Configuration bound
 * through its builder; create() is the shortcut that binds the configuration and builds in one
 * call.
 */
package com.ibm.ega.immunization.di

import com.ibm.ega.logging.LocalLogger
import com.ibm.ega.logging.LoggingProvider
import com.ibm.ega.logging.RemoteLogger

import dagger.BindsInstance
import dagger.Component
import dagger.Lazy

import javax.inject.Singleton

@Singleton
@Component(modules = [LoggingModule::class])
interface LoggingComponent {

    /**
     * Lazy defers building each logger until get() is called, and then returns the same singleton
     * each time.
     */
    val localLogger: Lazy<LocalLogger>
    val remoteLogger: Lazy<RemoteLogger>

    @Component.Builder
    interface ImmunizationProviderComponentBuilder {

        @BindsInstance
        fun configuration(configuration: LoggingProvider.Configuration): ImmunizationProviderComponentBuilder

        fun build(): LoggingComponent
    }

    companion object {

        fun create(configuration: LoggingProvider.Configuration) =
                DaggerLoggingComponent.builder()
                        .configuration(configuration)
                        .build()

    }

}
