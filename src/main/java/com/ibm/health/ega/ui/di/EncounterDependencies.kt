package com.ibm.health.ega.ui.di

import com.ibm.ega.encounter.EncounterProvider
import com.ibm.health.ega.ui.encounter.CostsDetailViewPresentationCreator
import com.ibm.health.ega.ui.encounter.GetEncounterUseCase
import com.ibm.health.ega.ui.encounter.ambulant.costs.EncounterAmbulantCostsDetailViewModelCreator
import com.ibm.health.ega.ui.encounter.ambulant.presentation.EncounterAmbulantDetailPresentationMapper
import com.ibm.health.ega.ui.encounter.ambulant.usecase.GetEncounterAmbulantDetailUseCase
import com.ibm.health.ega.ui.encounter.dental.costs.EncounterDentalCostsDetailViewModelCreator
import com.ibm.health.ega.ui.encounter.dental.presentation.EncounterDentalDetailPresentationMapper
import com.ibm.health.ega.ui.encounter.dental.usecases.GetEncounterDentalDetailUseCase
import com.ibm.health.ega.ui.encounter.hospital.presentation.EncounterHospitalDetailPresentationMapper
import com.ibm.health.ega.ui.encounter.hospital.usecase.GetEncounterHospitalDetailUseCase

/**
 * This class provides dependencies of the eGA SDK which are required for the encounter feature implementation.
 */
class EncounterDependencies {
    /**
     * Provides the encounter interactor.
     */
    fun interactor() = encounterProvider().provideEncounterInteractor()

    /**
     * Provides a use case to load a single encounter.
     */
    fun getEncounterUseCase() = GetEncounterUseCase(
        encounterInteractor = interactor(),
    )

    /**
     * Provides the medical case interactor.
     */
    fun medicalCaseInteractor() = encounterProvider().provideMedicalCaseInteractor()

    /**
     * Provides a use case to request an ambulant encounter
     */
    fun getEncounterAmbulantDetailUseCase() = GetEncounterAmbulantDetailUseCase(
        encounterInteractor = interactor(),
        ambulantClaimInteractor = egaDeps.claim.ambulantClaimInteractor(),
        medicalCaseInteractor = egaDeps.medicalCase.interactor(),
        detailPresentationMapper = ambulantDetailPresentationMapper()
    )

    /**
     * Provides a creator for ambulant costs presentation data.
     */
    fun ambulantCostsDetailViewModelCreator() = EncounterAmbulantCostsDetailViewModelCreator(
        costsCreator = costsDetailViewPresentationCreator()
    )

    /**
     * Provides a use case to request a dental encounter
     */
    fun getEncounterDentalDetailUseCase() = GetEncounterDentalDetailUseCase(
        encounterInteractor = interactor(),
        dentalClaimInteractor = egaDeps.claim.dentalClaimInteractor(),
        medicalCaseInteractor = egaDeps.medicalCase.interactor(),
        presentationMapper = dentalDetailPresentationMapper()
    )

    /**
     * Provides a creator for dental costs presentation data.
     */
    fun dentalCostsDetailViewModelCreator() = EncounterDentalCostsDetailViewModelCreator(
        costsCreator = costsDetailViewPresentationCreator()
    )

    /**
     * Provides a use case to request a hospital encounter
     */
    fun getEncounterHospitalDetailUseCase() = GetEncounterHospitalDetailUseCase(
        encounterInteractor = interactor(),
        procedureInteractor = egaDeps.procedure.interactor(),
        hospitalClaimInteractor = egaDeps.claim.hospitalClaimInteractor(),
        medicalCasesInteractor = egaDeps.medicalCase.interactor(),
        detailPresentationMapper = hospitalDetailPresentationMapper()
    )

    /**
     * A new Configuration is built and passed to EncounterProvider.Factory.get on every call, so
     * each public method here goes back to the factory instead of holding a provider in this
     * class.
     */
    private fun encounterProvider(): EncounterProvider =
        EncounterProvider.Factory.get(providerConfiguration())

    /**
     * The encounter provider is configured only from the shared communication config, like the
     * other feature providers in this package.
     */
    private fun providerConfiguration() =
        EncounterProvider.Configuration(egaDeps.communication.communicationProviderConfig())

    /**
     * Each hospital detail use case gets its own mapper instance, and nothing is cached here.
     */
    private fun hospitalDetailPresentationMapper() =
        EncounterHospitalDetailPresentationMapper()

    /**
     * As with the hospital mapper, each ambulant detail use case gets a new instance.
     */
    private fun ambulantDetailPresentationMapper() =
        EncounterAmbulantDetailPresentationMapper()

    /**
     * Each dental detail use case likewise gets a new instance.
     */
    private fun dentalDetailPresentationMapper() =
        EncounterDentalDetailPresentationMapper()

    /**
     * Both the ambulant and the dental costs creators call this separately, so each creator
     * receives its own instance.
     */
    private fun costsDetailViewPresentationCreator() = CostsDetailViewPresentationCreator()
}
