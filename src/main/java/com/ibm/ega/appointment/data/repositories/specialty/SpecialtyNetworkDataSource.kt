/*
 * Reads specialties from the "specialities" module through StandardNetworkDataSource. Specialty
 * serves as both the DTO and the item type. Its transformer supplies the Gson types for single
 * objects and lists. It does no decryption and no conversion, so parsed objects reach callers
 * exactly as deserialized.
 */
package com.ibm.ega.appointment.data.repositories.specialty

import arrow.core.Either
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.factory.GsonFactory
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.appointment.models.item.Specialty
import io.reactivex.Observable
import java.lang.reflect.Type
import okhttp3.OkHttpClient

class SpecialtyNetworkDataSource(
    httpClient: OkHttpClient,
    baseUrl: String,
    session: Observable<SessionState>,
    gson: Gson = GsonFactory.default
) : StandardNetworkDataSource<Specialty, Specialty>(
    baseUrl,
    "specialities",
    httpClient,
    session,
    SpecialtyTransformer(),
    gson
) {

    companion object {
        private val dtoType: TypeToken<Specialty> =
            object : TypeToken<Specialty>() {}
        private val dtoListType: TypeToken<List<Specialty>> =
            object : TypeToken<List<Specialty>>() {}

        /**
         * Only parsing is configured here; every other transformer member keeps the behaviour
         * inherited from NetworkDatasourceTransformer.
         */
        private class SpecialtyTransformer :
            NetworkDatasourceTransformer<Specialty, Specialty> {
            override fun dtoListType(): Type = dtoListType.type

            override fun dtoType(): Type = dtoType.type

            /**
             * Specialties are not encrypted, so every DTO succeeds unchanged and the key pair is
             * ignored.
             */
            override fun decrypt(dto: Specialty, keyPair: EgaKeyPair): Either<EgaError, Specialty> =
                Either.Right(dto)

            override fun toItem(dto: Specialty): Specialty = dto
        }
    }
}
