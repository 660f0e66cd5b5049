/*
 * Every consent operation is delegated to ActivityDefinitionRepository without changing the
 * result. Errors and scheduling therefore come from the repository's streams. Export hands back
 * the repository's consent history, already shaped as Either values.
 */
package com.ibm.ega.immunization.interactor

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionRepository
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.immunization.EgaImmunizationConsentInteractor

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ImmunizationConsentInteractor @Inject constructor(
    private val activityDefinitionRepository: ActivityDefinitionRepository
) : EgaImmunizationConsentInteractor {


    override fun export(): Single<List<Either<EgaError, Consent>>> {
        return activityDefinitionRepository.getConsentHistory()
    }

    override fun getConsent(): Single<ConsentStatus> {
        return activityDefinitionRepository.getConsent()
    }

    /**
     * Grant and revoke return Completables, so nothing changes until a caller subscribes.
     */
    override fun grantConsent(): Completable {
        return activityDefinitionRepository.grantConsent()
    }

    override fun revokeConsent(): Completable {
        return activityDefinitionRepository.revokeConsent()
    }

}
