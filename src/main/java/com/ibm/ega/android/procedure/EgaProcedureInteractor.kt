package com.ibm.ega.android.procedure

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.procedure.models.item.CheckupExamination
import com.ibm.ega.android.procedure.models.item.CheckupStatus
import com.ibm.ega.android.procedure.models.item.Procedure
import io.reactivex.Single
import org.threeten.bp.LocalDate

/**
 * Procedures are keyed by String identifiers. Failures are returned as EgaError.
 */
interface EgaProcedureInteractor : Interactor<String, Procedure, EgaError> {

  /**
   * Fetches the procedures with the given encounter id.
   *
   * @param encounterId Encounter identifier
   * @return Single holding a list of errors (left) of failed Procedure resource items or (right) Procedure resources.
   */
  fun getByEncounterId(encounterId: String): Single<List<Either<EgaError, Procedure>>>

  /**
   * Evaluates checkup status for the given examinations, using the birth date and gender passed
   * in. Each result is either an error (left) or a CheckupStatus (right).
   */
  fun status(examinations: List<CheckupExamination>, birthDate: LocalDate, gender: Gender): Single<List<Either<EgaError, CheckupStatus>>>

}
