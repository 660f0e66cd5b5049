/*
 * Adapts a generic medication interactor to the GetUseCase interface. Single-item lookups pass
 * straight through, while list results are converted with sequence before being returned.
 */
package com.ibm.health.ega.ui.medication.usecase

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.health.ega.ui.common.usecase.GetUseCase

import io.reactivex.Maybe
import io.reactivex.Single

class GetMedicationUseCase(private val interactor: Interactor<String, MedicationItem, EgaError>) :
    GetUseCase<MedicationItem> {

    override fun list(): Single<List<MedicationItem>> =
        interactor.list().map { it.sequence() }

    override fun get(id: String): Maybe<MedicationItem> = interactor.get(id)
}
