/*
 * Deletes an immunization in two chained steps: first the timeline item built from the
 * immunization is deleted, then the immunization itself is deleted through the interactor and the
 * value that emits is passed to remove. Because the steps are chained with flatMap, the interactor
 * is called only after the timeline deletion emits.
 */
package com.ibm.health.ega.ui.immunization.detail.usecase

import com.ibm.ega.android.timeline.EgaDeleteTimelineItemUseCase
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.immunization.EgaImmunizationInteractor
import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.health.ega.ui.common.util.toTimelineItem

import io.reactivex.Single

class DeleteImmunizationUseCase(
    private val immunizationInteractor: EgaImmunizationInteractor,
    private val deleteTimelineItemUseCase: EgaDeleteTimelineItemUseCase
) {
    fun execute(immunization: Immunization): Single<Immunization> {
        return deleteTimelineItemUseCase.delete(immunization.toTimelineItem())
            .flatMapSingle { deleteImmunization(immunization, it) }
    }

    private fun deleteImmunization(
        immunization: Immunization,
        item: TimelineItem
    ) = immunizationInteractor.delete(immunization).flatMap {
        // Remove gets the immunization emitted by delete, not the one passed to execute.
        removeImmunization(it)
    }

    private fun removeImmunization(immunization: Immunization) = immunizationInteractor.remove(immunization)
}
