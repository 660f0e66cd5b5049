/*
 * Exposes the medication interactor through the GetUseCase interface. Single lookups pass straight
 * through, and list results are reshaped with sequence before they are emitted.
 */
package com.ibm.health.ega.ui.medication.detail.imported.usecase

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.health.ega.ui.common.usecase.GetUseCase
import io.reactivex.Maybe
import io.reactivex.Single

class GetImportedMedicationUseCase(
    private val interactor: Interactor<String, MedicationItem, EgaError>
) : GetUseCase<MedicationItem> {
    override fun list(): Single<List<MedicationItem>> =
        interactor.list().map { it.sequence() }

    /**
     * Completes empty when the interactor finds nothing for the id.
     */
    override fun get(id: String): Maybe<MedicationItem> =
        interactor.get(id)
}
