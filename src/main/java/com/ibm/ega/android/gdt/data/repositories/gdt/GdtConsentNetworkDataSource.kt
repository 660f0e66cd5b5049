/*
 * Calls the GDT consent endpoints through EgaNetworkConnector. A GET on baseUrl plus "/consent"
 * reads the consent status. A POST to baseUrl grants consent, and a DELETE on baseUrl decouples.
 * Failed responses become errors built by connector.handleResponseError.
 */
package com.ibm.ega.android.gdt.data.repositories.gdt

import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.http.toResponseOrError
import com.ibm.ega.android.communication.models.items.ConsentStatus

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.Response

class GdtConsentNetworkDataSource(
    private val baseUrl: String,
    private val connector: EgaNetworkConnector
) {
    /**
     * Only 200 and 404 map to a status. Any other code, including other 2xx codes such as 204,
     * throws inside map, which fails the Single.
     */
    private fun Pair<Response, Any?>.toConsentStatus(): ConsentStatus =
        when (first.code) {
            200 -> ConsentStatus.GRANTED
            404 -> ConsentStatus.REVOKED
            else -> throw connector.handleResponseError(first)
        }

    /**
     * isSuccessful covers codes 200 to 299. Any code outside that range gives an error
     * Completable.
     */
    private fun Pair<Response, Any?>.checkResponse(): Completable =
        if (first.isSuccessful.not()) Completable.error(connector.handleResponseError(first))
        else Completable.complete()

    fun get(): Single<ConsentStatus> =
        connector.doGet("${baseUrl}${CONSENT_PATH}", "application/json")
            .map { it.toConsentStatus() }

    /**
     * Sends an empty text/plain body. The checked response is then dropped, so only success or
     * error reaches the caller.
     */
    fun post(): Completable =
        connector.doPost(baseUrl, "", "text/plain")
            .toResponseOrError(connector)
            .ignoreElement()

    fun decouple(): Completable =
        connector.doDelete(baseUrl, null, "application/json")
            .flatMapCompletable { it.checkResponse() }

    companion object {
        internal const val CONSENT_PATH = "/consent"
    }
}
