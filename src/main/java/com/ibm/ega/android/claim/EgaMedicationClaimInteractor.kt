/*
 * Declares a single medication claim lookup by medication id; its model comes from the
 * communication package.
 */
package com.ibm.ega.android.claim

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.communication.models.items.MedicationClaim
import io.reactivex.Maybe

interface EgaMedicationClaimInteractor : Interactor<String, MedicationClaim, EgaError> {
    /**
     * The result is not wrapped in an Either, and the Maybe may complete empty.
     */
    fun getByMedicationId(id: String): Maybe<MedicationClaim>
}
