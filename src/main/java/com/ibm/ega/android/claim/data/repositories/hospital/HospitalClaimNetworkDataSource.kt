/*
 * Fetches the hospital claims for one encounter over HTTP, decrypts each returned DTO with the
 * session key pair and converts it into a HospitalClaim. getByEncounterId hands buildSearchRequest
 * to singleJSONResponse, which supplies the auth value and yields the response paired with the key
 * pair. fetchDecryptedClaims then parses the body into a DTO list, decrypts each entry and
 * converts the results. Each element of the result is an Either, so one claim that fails to
 * decrypt or convert does not fail the whole Single.
 */
package com.ibm.ega.android.claim.data.repositories.hospital

import arrow.core.Either
import com.google.gson.Gson
import com.ibm.ega.android.claim.models.dto.HospitalClaimDTO
import com.ibm.ega.android.claim.models.items.HospitalClaim
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.factory.GsonFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.session.SessionState
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class HospitalClaimNetworkDataSource(
    baseUrl: String,
    session: Observable<SessionState>,
    httpClient: OkHttpClient,
    transformer: HospitalClaimNetworkDatasourceTransformer,
    gson: Gson = GsonFactory.default
) : StandardNetworkDataSource<HospitalClaimDTO, HospitalClaim>(
    baseUrl = baseUrl,
    module = MODULE_PATH,
    httpClient = httpClient,
    session = session,
    transformer = transformer,
    gson = gson
) {
    companion object {
        internal const val MODULE_PATH = "claims/hospital"
        private fun buildSearchRequest(
            it: String,
            baseUrl: String,
            encounterId: String
        ) = baseUrl.toHttpUrlOrNull()?.resolve(MODULE_PATH + "/search?encounterId=$encounterId")?.let { httpUrl ->
            Request.Builder().addAuthHeader(it).header("Accept", "application/json")
                .url(httpUrl).get().build()
        } ?: throw NetworkError.InvalidUrlException
    }

    fun getByEncounterId(encounterId: String): Single<List<Either<EgaError, HospitalClaim>>> =
        singleJSONResponse { buildSearchRequest(it, baseUrl, encounterId) }.flatMap(::fetchDecryptedClaims)

    /**
     * pair.first is the HTTP response and pair.second the key pair. Parsing runs as soon as
     * flatMap calls this method, so a parse exception ends the Single with an error.
     */
    private fun fetchDecryptedClaims(pair: Pair<Response, EgaKeyPair>): Single<List<Either<EgaError, HospitalClaim>>> {
        return Single.just(listDtoFromResponse(pair.first)).map { decryptDtos(it, pair) }.map(::convertToItems)
    }

    private fun convertToItems(decryptedDtos: List<Either<EgaError, HospitalClaimDTO>>) = decryptedDtos.toItems()

    /**
     * Decryption runs per DTO, keeping one Either result for every element of the list.
     */
    private fun decryptDtos(dtos: List<HospitalClaimDTO>, pair: Pair<Response, EgaKeyPair>) =
        dtos.map { dto -> transformer.decrypt(dto, pair.second) }

}
