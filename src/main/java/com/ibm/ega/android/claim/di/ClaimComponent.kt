/*
 * Declares the Dagger graph for claims, built from ClaimModule around a
 * ClaimProvider.Configuration supplied by the caller. Each accessor returns a Dagger Lazy, so the
 * interactor or use case behind it is built only on its first get().
 */
package com.ibm.ega.android.claim.di

import com.ibm.ega.android.claim.ClaimProvider
import com.ibm.ega.android.claim.EgaAmbulantClaimInteractor
import com.ibm.ega.android.claim.EgaDentalClaimInteractor
import com.ibm.ega.android.claim.EgaHospitalClaimInteractor
import com.ibm.ega.android.claim.EgaMedicationClaimInteractor
import com.ibm.ega.android.claim.models.items.AmbulantDiagnosesPerQuarter
import com.ibm.ega.android.claim.usecase.EgaGetHospitalDetailUseCase
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import dagger.BindsInstance
import dagger.Component
import dagger.Lazy
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        ClaimModule::class
    ]
)
interface ClaimComponent {

    companion object {

        /**
         * Single entry point: it sets the configuration and builds the graph in one call.
         */
        fun create(configuration: ClaimProvider.Configuration) =
            DaggerClaimComponent.builder()
                .configuration(configuration)
                .build()

    }

    @Component.Builder
    interface ClaimComponentBuilder {

        /**
         * The configuration is bound as an instance, not provided by a module, so it must be set
         * before build(). ClaimModule derives the claim URL and every sub-provider from it.
         */
        @BindsInstance
        fun configuration(configuration: ClaimProvider.Configuration): ClaimComponentBuilder

        fun build(): ClaimComponent

    }

    val ambulantClaimInteractor: Lazy<EgaAmbulantClaimInteractor>

    val ambulantDiagnosesInteractor: Lazy<Listable<AmbulantDiagnosesPerQuarter, EgaError>>

    val dentalClaimInteractor: Lazy<EgaDentalClaimInteractor>

    val hospitalClaimInteractor: Lazy<EgaHospitalClaimInteractor>

    val medicationClaimInteractor: Lazy<EgaMedicationClaimInteractor>

    val getHospitalDetailUseCase: Lazy<EgaGetHospitalDetailUseCase>

}
