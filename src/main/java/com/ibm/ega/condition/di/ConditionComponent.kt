/*
 * Wires the condition feature's object graph as a singleton Dagger component. create() binds the
 * given ConditionProvider.Configuration as an instance, and ConditionModule derives every other
 * dependency from it. The interactors are exposed as Lazy, so each one is built only on its first
 * get() and then reused.
 */
package com.ibm.ega.condition.di

import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.condition.ConditionProvider
import com.ibm.ega.condition.EgaConditionInteractor
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import dagger.BindsInstance
import dagger.Component
import dagger.Lazy
import javax.inject.Singleton

@Singleton
@Component(modules = [ConditionModule::class])
interface ConditionComponent {

    val conditionInteractor: Lazy<EgaConditionInteractor>

    val featureToggleInteractor: Lazy<EgaFeatureToggleInteractor>

    val medicalCaseInteractor: Lazy<EgaMedicalCaseInteractor>

    @Component.Builder
    interface ConditionComponentBuilder {
        fun build(): ConditionComponent

        @BindsInstance
        fun configuration(configuration: ConditionProvider.Configuration): ConditionComponentBuilder
    }

    companion object {
        fun create(configuration: ConditionProvider.Configuration): ConditionComponent =
            DaggerConditionComponent.builder().configuration(configuration).build()
    }
}
