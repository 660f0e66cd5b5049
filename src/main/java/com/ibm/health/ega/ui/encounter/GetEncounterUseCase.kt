/*
 * Adapts the encounter interactor to the generic GetUseCase contract. get clears the interactor
 * cache before each lookup, and list passes the interactor's result through sequence.
 */
package com.ibm.health.ega.ui.encounter

import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.encounter.EgaEncounterInteractor
import com.ibm.ega.encounter.models.encounter.item.Encounter
import com.ibm.health.ega.ui.common.usecase.GetUseCase
import io.reactivex.Maybe
import io.reactivex.Single

class GetEncounterUseCase(private val encounterInteractor: EgaEncounterInteractor) : GetUseCase<Encounter> {

    override fun get(id: String): Maybe<Encounter> {
        // andThen subscribes to the lookup only after clearCache completes, so an error from
        // clearCache means the lookup never runs.
        return encounterInteractor.clearCache().andThen(encounterInteractor.get(id))
    }

    override fun list(): Single<List<Encounter>> {
        return encounterInteractor.list().map { it.sequence() }
    }
}
