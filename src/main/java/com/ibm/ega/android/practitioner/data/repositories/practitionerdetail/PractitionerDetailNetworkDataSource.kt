/*
 * Fetches one practitioner detail over HTTP. It builds a GET request with a fixed Accept header
 * for a complete URL and runs it through the base class's single-response call. It then parses the
 * response body into the plain wrapper DTO and converts that to an item through the transformer.
 * The request here is built only from the URL passed in, not from the base URL or the empty path
 * given to the superclass.
 */
package com.ibm.ega.android.practitioner.data.repositories.practitionerdetail

import com.google.gson.Gson
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.practitioner.models.dto.PractitionerDetailWrapperDTOPlain
import com.ibm.ega.android.practitioner.models.item.PractitionerDetail

import io.reactivex.Observable
import io.reactivex.Single

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class PractitionerDetailNetworkDataSource(
    baseUrl: String,
    httpClient: OkHttpClient,
    session: Observable<SessionState>,
    transformer: PractitionerDetailDataSourceTransformer,
    gson: Gson
) : StandardNetworkDataSource<PractitionerDetailWrapperDTOPlain, PractitionerDetail>
    (
    baseUrl,
    "",
    httpClient,
    session,
    transformer,
    gson
) {
    /**
     * The Response half of the pair is the only part used: the detail payload is not encrypted.
     */
    fun getDetails(url: HttpUrl): Single<PractitionerDetail> {
        // The lambda supplies the request; the base call emits the response paired with a key
        // pair.
        return singleJSONResponse {
            buildRequest(url)
        }.flatMap { pairToItem(it) }
    }

    /**
     * Parsing and conversion run inside map, so an exception thrown by either reaches the
     * subscriber as onError.
     */
    private fun pairToItem(
        pair: Pair<Response, EgaKeyPair>
    ) = Single.just(pair.first)
        .map { responseToDto(it) }
        .map { dtoToItem(it) }

    private fun responseToDto(response: Response) = dtoFromResponse(response)

    private fun dtoToItem(plain: PractitionerDetailWrapperDTOPlain) = transformer.toItem(plain)

    companion object {
        // Sent as the Accept value on every request built in this class.
        internal const val GET_HEADER = "application/vdn.ega.procedure.V2+json"

        /**
         * Prepares the GET request for the given url
         */
        private fun buildRequest(url: HttpUrl): Request {
            return Request.Builder()
                .header("Accept", GET_HEADER)
                .url(url).get().build()
        }
    }
}
