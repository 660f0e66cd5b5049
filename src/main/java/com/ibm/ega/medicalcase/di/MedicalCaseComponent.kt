/*
 * Builds the singleton-scoped Dagger graph for medical cases from one configuration instance,
 * which the builder binds so modules can inject it. Callers use create and then fetch the
 * interactor through the Lazy property.
 */
package com.ibm.ega.medicalcase.di

import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.MedicalCaseProvider

import dagger.BindsInstance
import dagger.Component
import dagger.Lazy

import javax.inject.Singleton

@Component(modules = [MedicalCaseModule::class])
@Singleton
interface MedicalCaseComponent {
    /**
     * Lazy defers creating the interactor and its dependencies, such as the network data source
     * and session connection, until the first get() call.
     */
    val medicalCaseInteractor: Lazy<EgaMedicalCaseInteractor>

    @Component.Builder
    interface MedicalCaseComponentBuilder {
        @BindsInstance
        fun configuration(configuration: MedicalCaseProvider.Configuration): MedicalCaseComponentBuilder

        fun build(): MedicalCaseComponent
    }

    companion object {
        /**
         * Each call builds a new component, so singleton objects such as the cache are shared only
         * within the returned component.
         */
        fun create(configuration: MedicalCaseProvider.Configuration): MedicalCaseComponent =
            DaggerMedicalCaseComponent.builder().configuration(configuration).build()
    }
}
