/*
 * Deletes a medication as a chain: fetch the item by identifier, delete its timeline entry, delete
 * the item through the interactor, then pass the deleted item to remove and emit remove's result.
 * Each step starts only after the previous one emits, so a failure anywhere stops the remaining
 * steps.
 */
package com.ibm.health.ega.ui.medication.usecase

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.android.timeline.EgaDeleteTimelineItemUseCase
import com.ibm.health.ega.ui.common.usecase.DeleteUseCase
import com.ibm.health.ega.ui.common.util.toTimelineItem
import io.reactivex.Single

class DeleteMedicationUseCase(
    private val medicationInteractor: Interactor<String, MedicationItem, EgaError>,
    private val timelineDeleteUseCase: EgaDeleteTimelineItemUseCase
) : DeleteUseCase<MedicationItem> {

    override fun delete(identifier: String): Single<MedicationItem> =
        medicationInteractor.get(identifier)
            .flatMapSingle { medicationItem ->
                timelineDeleteUseCase.delete(medicationItem.toTimelineItem())
                    .flatMapSingle { deletedTimelineItem ->
                        medicationInteractor.delete(medicationItem)
                            .flatMap { deletedMed ->
                                medicationInteractor.remove(deletedMed)
                            }
                    }
            }
}
