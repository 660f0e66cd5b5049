/*
 * Streams one immunization by entry id and pairs each emission with its detail and calendar
 * presentations. The interactor's connect observable drives the flow. Each immunization it emits
 * goes through both presentation mappers and is wrapped in a Result. The screen then gets the
 * model and its two derived views in one value.
 */
package com.ibm.health.ega.ui.immunization.detail.usecase

import com.ibm.ega.immunization.EgaImmunizationInteractor
import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.health.ega.ui.immunization.detail.presentation.ImmunizationCalendarPresentation
import com.ibm.health.ega.ui.immunization.detail.presentation.ImmunizationCalendarPresentationMapper
import com.ibm.health.ega.ui.immunization.detail.presentation.ImmunizationDetailPresentation
import com.ibm.health.ega.ui.immunization.detail.presentation.ImmunizationDetailPresentationMapper

import io.reactivex.Observable

class GetImmunizationDetailPresentationUseCase(
    private val immunizationInteractor: EgaImmunizationInteractor,
    private val immunizationDetailPresentationMapper: ImmunizationDetailPresentationMapper,
    private val immunizationCalendarPresentationMapper: ImmunizationCalendarPresentationMapper
) {
    fun execute(entryId: String): Observable<Result> {
        // Both presentations are rebuilt on every emission, so later updates to the entry replace
        // the earlier Result.
        return immunizationInteractor.connect(entryId).map { toResult(it) }
    }

    private fun toResult(immunization: Immunization) =
        Result(
            immunization,
            immunizationDetailPresentationMapper.toPresentation(immunization),
            immunizationCalendarPresentationMapper.toPresentation(immunization)
        )

    /**
     * Both presentations in a Result come from the same emitted immunization, so they always
     * describe the same state.
     */
    data class Result(
        val immunization: Immunization,
        val detailPresentation: ImmunizationDetailPresentation,
        val calendarPresentation: ImmunizationCalendarPresentation
    )
}
