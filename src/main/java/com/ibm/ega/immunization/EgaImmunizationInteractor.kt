package com.ibm.ega.immunization

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationStatusItem
import com.ibm.ega.immunization.models.groupcode.item.VaccinationAdministration
import com.ibm.ega.immunization.models.immunization.Immunization
import io.reactivex.Single
import org.threeten.bp.LocalDate

/**
 * Interaction layer for immunization.
 *
 * This interactor is an extension of a list type of behavior. That means you can apply additional parameters to get a list of [Immunization] object.
 */
interface EgaImmunizationInteractor : Interactor<String, Immunization, EgaError> {

    /**
     * The result holds, per entry, either an EgaError or an ImmunizationStatusItem, so failures
     * can be reported entry by entry inside a successful Single.
     */
    fun status(
        vaccinationAdministrations: List<VaccinationAdministration>,
        birthDate: LocalDate,
        gender: Gender
    ): Single<List<Either<EgaError, ImmunizationStatusItem>>>
}
