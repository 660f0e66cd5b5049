/*
 * Dagger component for the immunization feature, built from ImmunizationModule plus a
 * Configuration bound at build time. Each exposed interactor and use case is wrapped in Lazy, so
 * it is only created on the first get() call. The Singleton scope means scoped bindings are shared
 * within one component instance, not across instances made by separate create calls.
 */
package com.ibm.ega.immunization.di

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.immunization.EgaImmunizationConsentInteractor
import com.ibm.ega.immunization.EgaImmunizationInteractor
import com.ibm.ega.immunization.ImmunizationProvider
import com.ibm.ega.immunization.interactor.ActivityDefinitionInteractor
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroup
import com.ibm.ega.immunization.models.reasoncode.ReasonCodePlain
import com.ibm.ega.immunization.models.vaccine.VaccineCodePlain
import com.ibm.ega.immunization.usecase.EgaImmunizationGroupDetailUseCase
import com.ibm.ega.immunization.usecase.EgaImmunizationGroupUseCase
import com.ibm.ega.immunization.usecase.EgaImmunizationStatusGroupUseCase
import dagger.BindsInstance
import dagger.Component
import dagger.Lazy
import javax.inject.Singleton

@Singleton
@Component(
    modules = [ImmunizationModule::class]
)
interface ImmunizationComponent {

    /**
     * Lazy defers building the interactor until the first get(), and later calls return that same
     * object.
     */
    val immunizationInteractor: Lazy<EgaImmunizationInteractor>

    val immunizationGroupInteractor: Lazy<Listable<ImmunizationGroup, EgaError>>

    val vaccineCodeInteractor: Lazy<Listable<VaccineCodePlain, EgaError>>

    val reasonCodeInteractor: Lazy<Listable<ReasonCodePlain, EgaError>>

    val consentInteractor: Lazy<EgaImmunizationConsentInteractor>

    val activityDefinitionInteractor: Lazy<ActivityDefinitionInteractor>

    val immunizationGroupUseCase: Lazy<EgaImmunizationGroupUseCase>

    val immunizationGroupDetailUseCase: Lazy<EgaImmunizationGroupDetailUseCase>

    val immunizationStatusGroupUseCase: Lazy<EgaImmunizationStatusGroupUseCase>

    /**
     * Builder through which the Configuration enters the graph without a module providing it.
     */
    @Component.Builder
    interface ImmunizationProviderComponentBuilder {
        // BindsInstance makes this Configuration injectable into any binding in
        // ImmunizationModule.
        @BindsInstance
        fun configuration(configuration: ImmunizationProvider.Configuration): ImmunizationProviderComponentBuilder
        fun build(): ImmunizationComponent
    }

    companion object {
        /**
         * Callers should use this instead of the builder, since it always supplies the
         * Configuration that build() requires.
         */
        fun create(configuration: ImmunizationProvider.Configuration): ImmunizationComponent =
            DaggerImmunizationComponent.builder()
                .configuration(configuration)
                .build()
    }
}
