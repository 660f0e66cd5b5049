package com.ibm.ega.android.procedure.usecase.encounter

import com.ibm.ega.android.procedure.models.item.EncounterProcedure
import io.reactivex.Single

/**
 * Use case that gets the procedure of an encounter.
 */
interface EgaGetProcedureOfEncounterUseCase {
    fun get(usingEncounterId: String): Single<EncounterProcedure>
}
