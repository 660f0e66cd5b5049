package com.ibm.ega.android.dataexport

import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.dataexport.di.DataExportComponent

/**
 * Dependency provider for the [DataExportModule]
 *
 * @property component [DataExportComponent] to be used for injections
 */
class DataExportProvider private constructor() : DependencyProvider {

    /**
     * Each provider builds its own component, so Singleton bindings are shared only within one
     * provider instance.
     */
    private val component: DataExportComponent = DataExportComponent.create()

    /**
     * Returns the [EgaDataExportUseCase] provided by the component.
     */
    fun provideDataExportUseCase(): EgaDataExportUseCase = component.dataExportUseCase.get()

    /**
     * Factory class for [DataExportProvider]
     */
    object Factory : DependencyProvider.Factory<Unit, DataExportProvider>() {
        override fun create(configuration: Unit): DataExportProvider {
            // Instances come only from this factory; the configuration is Unit, so nothing is
            // passed in.
            return DataExportProvider()
        }
    }
}
