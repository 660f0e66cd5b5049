/*
 * Reads the immunization and procedure consent statuses together and emits them as one pair;
 * nothing is deleted here.
 */
package com.ibm.health.ega.ui.settings.profile.usecases

import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.procedure.EgaProcedureConsentInteractor
import com.ibm.ega.immunization.EgaImmunizationConsentInteractor
import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith

class DeleteAgeAndGenderUseCase(
    private val immunizationConsentInteractor: EgaImmunizationConsentInteractor,
    private val procedureConsentInteractor: EgaProcedureConsentInteractor
) {
    fun execute(): Single<Pair<ConsentStatus, ConsentStatus>> {
        // zipWith emits Pair(immunization, procedure) only after both Singles succeed, and fails
        // if either fails.
        return immunizationConsentInteractor.getConsent().zipWith(procedureConsentInteractor.getConsent())
    }
}
