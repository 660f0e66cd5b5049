/*
 * Handles procedure queries. Standard operations come from StandardInteractor, which is given the
 * repository and the Procedure::localIdentifier reference together with String as its first type
 * argument. The two procedure-specific calls, lookup by encounter and checkup status, are
 * forwarded to the same repository unchanged.
 */
package com.ibm.ega.android.procedure.interactor

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.procedure.EgaProcedureInteractor
import com.ibm.ega.android.procedure.data.repositories.procedure.ProcedureRepository
import com.ibm.ega.android.procedure.models.item.CheckupExamination
import com.ibm.ega.android.procedure.models.item.CheckupStatus
import com.ibm.ega.android.procedure.models.item.Procedure
import io.reactivex.Single
import javax.inject.Inject
import org.threeten.bp.LocalDate

class ProcedureInteractor @Inject constructor(private val repository: ProcedureRepository) :
    StandardInteractor<String, Procedure, EgaError>(repository, Procedure::localIdentifier),
    EgaProcedureInteractor {
    /**
     * Returns the repository result as is, with no filtering or error mapping here.
     */
    override fun getByEncounterId(encounterId: String): Single<List<Either<EgaError, Procedure>>> {
        return repository.getByEncounterId(encounterId)
    }

    /**
     * Results come back as Either elements, so failures may arrive as Left items rather than a
     * failed Single.
     */
    override fun status(
        examinations: List<CheckupExamination>,
        birthDate : LocalDate,
        gender : Gender
    ): Single<List<Either<EgaError, CheckupStatus>>> {
        // Forwards the examinations, birth date and gender unchanged and adds no validation.
        return repository.status(examinations, birthDate, gender)
    }


}
