/*
 * Bridges the suspending ConsentService into RxJava through rxSingle and rxCompletable, so service
 * exceptions surface as onError. Granting first maps the Consent to a DTO and, on a conflict,
 * switches to updating the existing permanent consent.
 */
package com.ibm.health.epa.ui.consent.datasource

import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.epa.ui.consent.ConsentService
import com.ibm.health.epa.ui.consent.mapper.ConsentDTOMapper
import com.ibm.health.epa.ui.consent.models.Consent
import com.ibm.health.epa.ui.consent.models.ConsentDTO
import io.ktor.client.features.ResponseException
import io.ktor.http.HttpStatusCode
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

internal class ConsentDataSourceImpl(private val service: ConsentService, private val mapper: ConsentDTOMapper) : ConsentDataSource {

    override fun getConsentHistory(validity: String): Single<List<ConsentDTO>> = rxSingle {
        service.getConsents(validity)
    }

    override fun getPermanentConsent(consentTypeContent: ConsentTypeContent) =
        rxSingle {
            // Only the body is emitted; the etag is dropped.
            service.getPermanentConsent(consentTypeContent.value).data
        }

    override fun grantConsent(consent: Consent) = rxCompletable {
        val dto = mapper.toDTO(consent)
        // Any other ResponseException, and any failure in the fallback calls, propagates and
        // errors the Completable.
        try {
            service.grantConsent(dto)
        } catch (ex: ResponseException) {
            // An existing permanent consent is updated using its current etag
            if (ex.response.status == HttpStatusCode.Conflict) {
                val tag = service.getPermanentConsent(consent.consentTypeContent.value).etag
                // Sends the same DTO that the grant rejected; the returned consent is discarded.
                service.updatePermanentConsent(dto, tag)
            } else {
                throw ex
            }
        }
    }
}
