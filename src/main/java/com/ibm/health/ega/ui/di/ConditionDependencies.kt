/*
 * Builds the condition feature's use cases and interactors on demand from a ConditionProvider set
 * up with the shared communication settings. Every private property is a computed getter, so each
 * public call builds a fresh configuration, asks ConditionProvider.Factory for a provider and
 * creates new mappers; nothing is kept between calls. All paths read the global egaDeps, which has
 * to be initialized before any method here runs.
 */
package com.ibm.health.ega.ui.di

import com.ibm.ega.condition.ConditionProvider
import com.ibm.ega.condition.EgaConditionInteractor
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.health.ega.ui.condition.detail.presentation.ConditionDetailPresentationMapper
import com.ibm.health.ega.ui.condition.detail.presentation.ConditionMedicalCaseEntryMapper
import com.ibm.health.ega.ui.condition.detail.usecase.DeleteConditionUseCase
import com.ibm.health.ega.ui.condition.detail.usecase.GetConditionDetailUseCase
import com.ibm.health.ega.ui.condition.detail.usecase.GetConditionUseCase
import com.ibm.health.ui.config.huiDeps

internal class ConditionDependencies {

    /**
     * Rebuilt on every read from egaDeps.communication, so the communication config is read again
     * on each provider lookup.
     */
    private val configuration: ConditionProvider.Configuration
        get() = ConditionProvider.Configuration(
            egaDeps.communication.communicationProviderConfig()
        )

    /**
     * Both mappers take their resources from huiDeps.resourceProvider, and a new mapper is made on
     * each access.
     */
    private val detailPresentationMapper
        get() = ConditionDetailPresentationMapper(
            huiDeps.resourceProvider
        )

    private val medicalCaseEntryMapper: ConditionMedicalCaseEntryMapper
        get() = ConditionMedicalCaseEntryMapper(
            huiDeps.resourceProvider
        )

    private val provider: ConditionProvider
        get() = ConditionProvider.Factory.get(configuration)

    fun deleteConditionUseCase(): DeleteConditionUseCase =
        DeleteConditionUseCase(
            interactor()
        )

    /**
     * The medical case interactor comes from egaDeps.medicalCase, not from this provider's
     * medicalCaseInteractor().
     */
    fun getConditionDetailUseCase(): GetConditionDetailUseCase =
        GetConditionDetailUseCase(
            interactor(),
            egaDeps.medicalCase.interactor(),
            detailPresentationMapper
        )

    fun getConditionUseCase(): GetConditionUseCase =
        GetConditionUseCase(
            interactor(),
            medicalCaseEntryMapper
        )

    fun interactor(): EgaConditionInteractor =
        provider.provideConditionInteractor()

    fun medicalCaseInteractor(): EgaMedicalCaseInteractor =
        provider.provideMedicalCaseInteractor()
}
