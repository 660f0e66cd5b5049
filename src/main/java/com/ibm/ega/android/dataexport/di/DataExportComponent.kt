package com.ibm.ega.android.dataexport.di

import com.ibm.ega.android.dataexport.EgaDataExportUseCase

import dagger.Component
import dagger.Lazy

import javax.inject.Singleton

/**
 * The [Component] base object of the module [DataExportModule].
 * It allows your as component user to access the instances of your module via the provider field
 */
@Singleton
@Component(modules = [DataExportModule::class])
interface DataExportComponent {

    /**
     * Component Builder for [DataExportComponent].
     *
     * As you can see at [build] the Builder draws attention to that fact as the output of the function is a [DataExportComponent].
     */
    @Component.Builder
    interface DataExportComponentBuilder {
        /**
         * Building function to create the [DataExportComponent].
         */
        fun build(): DataExportComponent
    }

    /**
     * Lazy provider of the [EgaDataExportUseCase] instance that will create or return the Singleton of this module.
     */
    val dataExportUseCase: Lazy<EgaDataExportUseCase>

    /**
     * Creator object for [DataExportComponent]
     */
    companion object {
        /**
         * Creates a [DataExportComponent] instance
         */
        fun create(): DataExportComponent {
            // This component is always buildable as all data must be proviced by default dependencies instances
            return DaggerDataExportComponent.builder().build()
        }
    }
}
