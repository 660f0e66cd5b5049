/*
 * Fetches reason codes from the "reasoncodes" endpoint through StandardNetworkDataSource, which
 * relies on the nested transformer for Gson types, the decrypt step and mapping to
 * ReasonCodePlain.
 */
package com.ibm.ega.immunization.data.repositories.reasoncode

import arrow.core.Either
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.immunization.models.reasoncode.ReasonCodeDTOPlain
import com.ibm.ega.immunization.models.reasoncode.ReasonCodePlain
import io.reactivex.Observable
import java.lang.reflect.Type
import okhttp3.OkHttpClient

/**
 * @suppress
 */
class ReasonCodeNetworkDataSource(
    httpClient: OkHttpClient,
    baseUrl: String,
    session: Observable<SessionState>,
    gson: Gson
) :
    StandardNetworkDataSource<ReasonCodeDTOPlain, ReasonCodePlain>(
        baseUrl,
        "reasoncodes",
        httpClient,
        session,
        ReasonCodeTransformer(),
        gson
    ) {
    companion object {
        /**
         * Held as TypeToken subclasses so Gson receives the full generic List<ReasonCodeDTOPlain>
         * type, which a plain class literal would erase.
         */
        private val dtoType = object : TypeToken<ReasonCodeDTOPlain>() {}
        private val dtoListType = object : TypeToken<List<ReasonCodeDTOPlain>>() {}

        private class ReasonCodeTransformer : NetworkDatasourceTransformer<ReasonCodeDTOPlain, ReasonCodePlain> {

            override fun toItem(plain: ReasonCodeDTOPlain): ReasonCodePlain = plain.toItem()

            override fun decrypt(
                plain: ReasonCodeDTOPlain,
                pair: EgaKeyPair
            ): Either<EgaError, ReasonCodeDTOPlain> {
                // Reason codes need no decryption: the DTO comes back unchanged, the key pair is
                // ignored and this step never yields a Left.
                return Either.Right(plain)
            }

            override fun dtoType(): Type = dtoType.type

            override fun dtoListType(): Type = dtoListType.type


        }
    }
}
