/*
 * Dagger wiring for data export. One included module binds the export use case interface to its
 * implementation, and the other supplies one Gson per component, configured by GsonConfigurer.
 */
package com.ibm.ega.android.dataexport.di

import com.google.gson.Gson
import com.ibm.ega.android.dataexport.EgaDataExportUseCase
import com.ibm.ega.android.dataexport.usecase.DataExportUseCaseImpl
import com.ibm.health.common.gson.buildGson

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module(includes = [DataExportModule.BinderModule::class, DataExportModule.ProviderModule::class])
class DataExportModule {

    @Module
    interface BinderModule {
        @Binds
        fun bindDataExportUseCase(interactorImpl: DataExportUseCaseImpl): EgaDataExportUseCase
    }

    @Module
    class ProviderModule {
        @Provides
        @Singleton
        fun provideGson(): Gson {
            // buildGson gets a lambda that applies GsonConfigurer to the builder it is given.
            return buildGson { GsonConfigurer(it) }
        }
    }
}
