/*
 * Loads one encounter by id and pairs it with the first procedure recorded for that encounter.
 */
package com.ibm.ega.android.procedure.usecase.encounter

import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.procedure.interactor.ProcedureInteractor
import com.ibm.ega.android.procedure.models.item.EncounterProcedure
import com.ibm.ega.android.procedure.models.item.Procedure
import com.ibm.ega.encounter.EgaEncounterInteractor
import com.ibm.ega.encounter.models.encounter.item.Encounter
import io.reactivex.Single

class GetProcedureOfEncounterUseCase(
    private val procedureInteractor: ProcedureInteractor,
    private val encounterInteractor: EgaEncounterInteractor
) : EgaGetProcedureOfEncounterUseCase {

    override fun get(usingEncounterId: String): Single<EncounterProcedure> {

        // toSingle turns the lookup into a Single, which fails if the lookup completes without an
        // encounter.
        return encounterInteractor
            .get(usingEncounterId)
            .toSingle()
            .flatMap { encounter ->

                procedureInteractor.getByEncounterId(encounterId = encounter.identifier)
                    .map { procedureList -> procedureList.sequence() }
                    .map { procedureList -> toEncounterProcedure(encounter = encounter, procedure = procedureList) }
            }

    }

    /**
     * An encounter with no procedures makes first() throw, which the enclosing map turns into an
     * error of the returned Single; with several procedures, only the first is kept.
     */
    private fun toEncounterProcedure(encounter: Encounter, procedure: List<Procedure>): EncounterProcedure {
        return EncounterProcedure(encounter, procedure.first())
    }
}
