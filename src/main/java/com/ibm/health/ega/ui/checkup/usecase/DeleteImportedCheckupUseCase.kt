/*
 * Deletes an imported checkup, which is an encounter, along with a procedure linked to it, and
 * then refreshes checkup notifications. Every step is chained with flatMap, so each one starts
 * only after the one before it succeeds. Any error ends the chain before the notification update
 * runs. For both the procedure and the encounter, delete runs first and its result is passed to
 * remove.
 */
package com.ibm.health.ega.ui.checkup.usecase

import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.procedure.EgaProcedureInteractor
import com.ibm.ega.encounter.EgaEncounterInteractor
import com.ibm.ega.encounter.models.encounter.item.Encounter
import com.ibm.ega.notification.usecase.EgaCheckupNotificationUseCase
import io.reactivex.Single

class DeleteImportedCheckupUseCase(
    private val encounterInteractor: EgaEncounterInteractor,
    private val procedureInteractor: EgaProcedureInteractor,
    private val checkupNotificationUseCase: EgaCheckupNotificationUseCase
) {

    fun execute(entryId: String): Single<Encounter> {
        // The procedures found for the encounter's identifier go through sequence(), and only the
        // first element of that list is deleted. An empty list makes first() throw, and the Single
        // then fails before the encounter is touched.
        return encounterInteractor
            .get(entryId).flatMapSingle { encounter ->
                return@flatMapSingle procedureInteractor
                    .getByEncounterId(encounter.identifier)
                    .map { it.sequence() }
                    .flatMap { procedureList ->
                        return@flatMap procedureInteractor
                            .delete(procedureList.first())
                            .flatMap { procedure ->
                                procedureInteractor
                                    .remove(procedure)
                            }
                    }
                    .flatMap {
                        // The removed procedure is ignored here. The encounter is deleted only
                        // after the procedure has been removed.
                        return@flatMap encounterInteractor
                            .delete(encounter).flatMap {
                                // This emits what remove returns. That value, not the encounter
                                // first fetched, is what the final step passes on.
                                encounterInteractor
                                    .remove(encounter)
                            }
                    }
            }
            .flatMap { encounter ->
                checkupNotificationUseCase.updateCheckupNotifications()
                    .toSingleDefault(encounter)
            }
    }

}
