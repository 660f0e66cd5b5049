package com.ibm.ega.android.procedure.usecase.encounter

import com.ibm.ega.android.procedure.models.item.EncounterProcedure
import com.ibm.ega.android.procedure.models.item.Procedure
import io.reactivex.Single

/**
 * Use case that finds the encounters of procedures.
 */
interface EgaGetEncountersFromProceduresUseCase {
    fun getEncounterFromProcedure(procedures: List<Procedure>): Single<List<EncounterProcedure>>
}
