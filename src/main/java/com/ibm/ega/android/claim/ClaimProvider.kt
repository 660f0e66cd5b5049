/*
 * Builds one claim dependency component from a configuration and exposes the claim interactors,
 * the ambulant diagnoses list and the hospital detail use case. The constructor is private, so
 * instances come only through Factory. Each provide method returns whatever that component's entry
 * yields from get().
 */
package com.ibm.ega.android.claim

import com.ibm.ega.android.claim.di.ClaimComponent
import com.ibm.ega.android.claim.models.items.AmbulantDiagnosesPerQuarter
import com.ibm.ega.android.claim.usecase.EgaGetHospitalDetailUseCase
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider

class ClaimProvider private constructor(configuration: Configuration) :
    DependencyProvider {

    /**
     * Holds only the communication settings, but the whole object is passed to the component.
     */
    data class Configuration(val communicationConfiguration: CommunicationProvider.Configuration)

    /**
     * Built once, during construction, so all provide calls on one provider draw from the same
     * component.
     */
    private val claimComponent = ClaimComponent.create(configuration)

    fun provideAmbulantClaimInteractor(): EgaAmbulantClaimInteractor =
        claimComponent.ambulantClaimInteractor.get()

    fun provideAmbulantDiagnosesInteractor(): Listable<AmbulantDiagnosesPerQuarter, EgaError> =
        claimComponent.ambulantDiagnosesInteractor.get()

    fun provideDentalClaimInteractor(): EgaDentalClaimInteractor =
        claimComponent.dentalClaimInteractor.get()

    fun provideGetHospitalDetailUseCase(): EgaGetHospitalDetailUseCase =
        claimComponent.getHospitalDetailUseCase.get()

    fun provideHospitalClaimInteractor(): EgaHospitalClaimInteractor =
        claimComponent.hospitalClaimInteractor.get()

    fun provideMedicationClaimInteractor(): EgaMedicationClaimInteractor =
        claimComponent.medicationClaimInteractor.get()

    object Factory : DependencyProvider.Factory<Configuration, ClaimProvider>() {
        /**
         * Each call builds a new provider and therefore a new component.
         */
        override fun create(configuration: Configuration): ClaimProvider =
            ClaimProvider(configuration)
    }
}
