/*
 * Fetches vaccine codes from the "vaccinecodes" endpoint through StandardNetworkDataSource. The
 * nested transformer supplies the Gson types and maps DTOs through VaccineCodePlainMapper. In
 * place of real decryption it checks that each DTO carries the codings the item needs.
 */
package com.ibm.ega.immunization.data.repositories.vaccinecodes

import arrow.core.Either
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.immunization.models.vaccine.VaccineCodeDTOPlain
import com.ibm.ega.immunization.models.vaccine.VaccineCodePlain
import com.ibm.ega.immunization.models.vaccine.VaccineCodePlainMapper
import com.ibm.ega.immunization.models.vaccine.toCombinedVaccineCoding
import io.reactivex.Observable
import java.lang.reflect.Type
import okhttp3.OkHttpClient

/**
 * @suppress
 */
class VaccineCodeNetworkDataSource(
    httpClient: OkHttpClient,
    baseUrl: String,
    session: Observable<SessionState>,
    mapper: VaccineCodePlainMapper,
    gson: Gson
) :
    StandardNetworkDataSource<VaccineCodeDTOPlain, VaccineCodePlain>(
        baseUrl,
        "vaccinecodes",
        httpClient,
        session,
        VaccineCodeTransformer(mapper),
        gson
    ) {
    companion object {
        private val dtoType = object : TypeToken<VaccineCodeDTOPlain>() {}
        private val dtoListType = object : TypeToken<List<VaccineCodeDTOPlain>>() {}

        private class VaccineCodeTransformer(private val mapper: VaccineCodePlainMapper) : NetworkDatasourceTransformer<VaccineCodeDTOPlain, VaccineCodePlain> {

            /**
             * The !! turns a null result from the mapper into a NullPointerException rather than
             * an Either.Left.
             */
            override fun toItem(plain: VaccineCodeDTOPlain): VaccineCodePlain = mapper.toItem(plain)!!

            override fun decrypt(
                plain: VaccineCodeDTOPlain,
                pair: EgaKeyPair
            ): Either<EgaError, VaccineCodeDTOPlain> {
                // Two checks run in turn and leave the DTO unchanged when both pass: a coding with
                // the combined-vaccine system must convert through toCombinedVaccineCoding to a
                // non-null value, and then a coding with the CVX system must have a non-null code.
                // Failing the first check yields the outer Left and failing the second yields the
                // inner one; the key pair is never used.
                return plain.coding.firstOrNull { it.system == "http://ibmega.net/fhir/combinedVaccineCode"}?.toCombinedVaccineCoding()?.let {
                    plain.coding.firstOrNull { it.system == "http://hl7.org/fhir/sid/cvx" }?.code?.let {
                        Either.Right(plain)
                    } ?: Either.Left(ErrorType.exception(NetworkError.MappingException("No CombinedVaccineCoding present")))
                } ?: Either.Left(ErrorType.exception(NetworkError.MappingException("No CombinedVaccineCoding SYSTEM_PHONE code present")))
            }

            override fun dtoType(): Type = dtoType.type

            override fun dtoListType(): Type = dtoListType.type


        }
    }
}
