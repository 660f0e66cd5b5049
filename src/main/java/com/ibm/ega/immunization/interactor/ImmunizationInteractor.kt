/*
 * Extends StandardInteractor, handing it the immunization repository and
 * Immunization::localIdentifier. That function maps each immunization to its String key, so the
 * shared list and lookup behaviour lives in the base class. The one method added here forwards a
 * vaccination status request to the repository.
 */
package com.ibm.ega.immunization.interactor

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.immunization.EgaImmunizationInteractor
import com.ibm.ega.immunization.data.repositories.immunization.ImmunizationRepository
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationStatusItem
import com.ibm.ega.immunization.models.groupcode.item.VaccinationAdministration
import com.ibm.ega.immunization.models.immunization.Immunization

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

import org.threeten.bp.LocalDate

@Singleton
class ImmunizationInteractor @Inject constructor(
    private val immunizationRepository: ImmunizationRepository
) : StandardInteractor<String, Immunization, EgaError>(immunizationRepository, Immunization::localIdentifier),
    EgaImmunizationInteractor {

    /**
     * The administrations, birth date and gender reach the repository unchanged. Its result, one
     * Either per status item, is returned as is.
     */
    override fun status(
        vaccinationAdministrations: List<VaccinationAdministration>,
        birthDate: LocalDate,
        gender: Gender
    ): Single<List<Either<EgaError, ImmunizationStatusItem>>> {
        return immunizationRepository.status(vaccinationAdministrations, birthDate, gender)
    }
}
