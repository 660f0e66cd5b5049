/*
 * Fetches ambulant diagnoses per quarter by plugging a transformer into StandardNetworkDataSource
 * under the module path "claims/ambulant/analytics". The base class receives the HTTP client,
 * session stream and Gson. The transformer gives it the Gson types for one DTO and for a list of
 * DTOs, and turns each DTO into an item through the converter. Decryption here is a pass-through,
 * so DTOs reach the converter exactly as they were parsed.
 */
package com.ibm.ega.android.claim.data.repositories.analytics

import arrow.core.Either
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.claim.converter.AmbulantDiagnosesConverter
import com.ibm.ega.android.claim.models.dto.AmbulantDiagnosesPerQuarterDTO
import com.ibm.ega.android.claim.models.items.AmbulantDiagnosesPerQuarter
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.session.SessionState
import io.reactivex.Observable
import java.lang.reflect.Type
import okhttp3.OkHttpClient

/**
 * AmbulantDiagnosesNetworkDataSource
 *
 * DataSource for fetching ambulant diagnoses by quarter from network
 */
class AmbulantDiagnosesNetworkDataSource(
    baseUrl: String,
    httpClient: OkHttpClient,
    converter: AmbulantDiagnosesConverter,
    session: Observable<SessionState>,
    gson: Gson
) :
    StandardNetworkDataSource<AmbulantDiagnosesPerQuarterDTO, AmbulantDiagnosesPerQuarter>(
        baseUrl = baseUrl,
        module = "claims/ambulant/analytics",
        httpClient = httpClient,
        session = session,
        transformer = AmbulantDiagnosesNetworkTransformer(converter),
        gson = gson
    ) {
    companion object {
        /**
         * Anonymous TypeToken subclasses keep the generic argument at runtime, so Gson can parse a
         * List of DTOs despite erasure; both types are built once and shared by every instance.
         */
        private val dtoType = (object : TypeToken<AmbulantDiagnosesPerQuarterDTO>() {}).type
        private val dtoListType = (object : TypeToken<List<AmbulantDiagnosesPerQuarterDTO>>() {}).type

        /**
         * Living in the companion lets the superclass constructor call create it before any
         * instance member exists; it needs only the converter.
         */
        private class AmbulantDiagnosesNetworkTransformer(
            private val converter: AmbulantDiagnosesConverter
        ) :
            NetworkDatasourceTransformer<AmbulantDiagnosesPerQuarterDTO, AmbulantDiagnosesPerQuarter> {

            override fun dtoListType(): Type {
                return dtoListType
            }

            override fun dtoType(): Type {
                return dtoType
            }

            override fun toItem(dto: AmbulantDiagnosesPerQuarterDTO): AmbulantDiagnosesPerQuarter {
                return converter.to(dto)
            }

            /**
             * Unlike the dental transformer, no key material is used: the DTO is wrapped in Right
             * untouched, so this step never yields a Left.
             */
            override fun decrypt(
                dto: AmbulantDiagnosesPerQuarterDTO,
                key: EgaKeyPair
            ): Either<EgaError, AmbulantDiagnosesPerQuarterDTO> {
                return Either.Right(dto)
            }
        }
    }
}
