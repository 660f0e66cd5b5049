/*
 * Pairs each of the given procedures with the encounters it is recorded under, as
 * EncounterProcedure items. All encounters are listed once. Then each encounter's procedures are
 * fetched and checked against the input by identifier, and every match becomes a pair. All pairs
 * are collected into one list.
 */
package com.ibm.ega.android.procedure.usecase.encounter

import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.procedure.EgaProcedureInteractor
import com.ibm.ega.android.procedure.models.item.EncounterProcedure
import com.ibm.ega.android.procedure.models.item.Procedure
import com.ibm.ega.encounter.EgaEncounterInteractor
import com.ibm.ega.encounter.models.encounter.item.Encounter
import io.reactivex.Single
import javax.inject.Inject

class GetEncountersFromProceduresUseCase @Inject constructor(
    private val encounterInteractor: EgaEncounterInteractor,
    private val procedureInteractor: EgaProcedureInteractor
) : EgaGetEncountersFromProceduresUseCase {

    /**
     * An empty input list yields an empty list, though one lookup per encounter still runs. A
     * procedure found under two encounters gives two pairs, and flatMap may interleave pairs from
     * different encounters.
     */
    override fun getEncounterFromProcedure(procedures: List<Procedure>): Single<List<EncounterProcedure>> {

        return encounterInteractor
            .list()
            .map {
                it.sequence()
            }
            .flattenAsObservable { it }
            .flatMap { encounter ->

                getProceduresByEncounterId(encounterId = encounter.identifier)
                    .flattenAsObservable { it }
                    .filter { procedure ->
                        procedures.containsByIdentifier(procedure)
                    }
                    .map { toEncounterProcedure(encounter = encounter, procedure = it) }
            }.toList()
    }

    private fun getProceduresByEncounterId(encounterId: String): Single<List<Procedure>> {
        return procedureInteractor.getByEncounterId(encounterId)
            .map {
                it.sequence()
            }
    }

    /**
     * Compares identifiers only, so a fetched copy and a given copy match even if their other
     * fields differ.
     */
    private fun List<Procedure>.containsByIdentifier(procedure: Procedure): Boolean {
        return any {
            (it.identifier == procedure.identifier)
        }
    }

    private fun toEncounterProcedure(encounter: Encounter, procedure: Procedure): EncounterProcedure {
        return EncounterProcedure(encounter, procedure)
    }

}
