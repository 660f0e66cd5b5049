/*
 * Passes consent export, status lookup, granting and revoking straight to the activity definition
 * repository without extra logic. As a Singleton, one instance is shared by every injection site.
 */
package com.ibm.ega.android.procedure.interactor

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionRepository
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.procedure.EgaProcedureConsentInteractor
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ProcedureConsentInteractor @Inject constructor(private val repository: ActivityDefinitionRepository) :
    EgaProcedureConsentInteractor {
    /**
     * Entries are typed as Either, so callers must handle Left items as well as Right ones.
     */
    override fun export(): Single<List<Either<EgaError, Consent>>> = repository.getConsentHistory()

    override fun getConsent(): Single<ConsentStatus> = repository.getConsent()

    /**
     * Completable signals only completion or error and carries no resulting status.
     */
    override fun grantConsent(): Completable = repository.grantConsent()

    override fun revokeConsent(): Completable = repository.revokeConsent()
}
