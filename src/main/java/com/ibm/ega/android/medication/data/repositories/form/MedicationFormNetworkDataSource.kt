/*
 * Reads medication forms from the medicationforms endpoint, parsing each entry as a plain codeable
 * concept and building a MedicationForm from it. The private transformer overrides only the type
 * lookups, conversion to items and decryption, which returns the DTO untouched. Every other
 * transformer step comes from the interface's own implementations. If no Gson is given,
 * GsonFactory.default is used.
 */
package com.ibm.ega.android.medication.data.repositories.form

import arrow.core.Either
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.factory.GsonFactory
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTOPlain
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.medication.models.form.MedicationForm
import io.reactivex.Observable
import java.lang.reflect.Type
import okhttp3.OkHttpClient

class MedicationFormNetworkDataSource(
    httpClient: OkHttpClient,
    baseUrl: String,
    session: Observable<SessionState>,
    gson: Gson = GsonFactory.default,
    codeableConceptPlainConverter: CodeableConceptPlainConverter
) : StandardNetworkDataSource<CodeableConceptDTOPlain, MedicationForm>(
    baseUrl,
    "medicationforms",
    httpClient,
    session,
    CodeableConceptFormTransformer(
        codeableConceptPlainConverter
    ),
    gson

) {

    /**
     * Nested and private, so only this data source can build it, and it stays tied to plain
     * codeable concept DTOs.
     */
    private class CodeableConceptFormTransformer(private val converter: CodeableConceptPlainConverter) :
        NetworkDatasourceTransformer<CodeableConceptDTOPlain, MedicationForm> {
        override fun dtoListType(): Type = dtoListTypeToken.type

        override fun dtoType(): Type = dtoTypeToken.type

        /**
         * The DTO first becomes a codeable concept through the converter, and only its coding and
         * text are kept.
         */
        override fun toItem(dto: CodeableConceptDTOPlain): MedicationForm {
            val codeableConcept = converter.to(
                dto
            )
            // A concept with null text produces a form whose text is the empty string. The coding
            // list is passed on as it is.
            return MedicationForm(
                coding = codeableConcept.coding,
                text = codeableConcept.text ?: ""
            )
        }

        /**
         * Form payloads are not decrypted, so the key pair is ignored and the DTO is returned as
         * Right.
         */
        override fun decrypt(dto: CodeableConceptDTOPlain, using: EgaKeyPair): Either<EgaError, CodeableConceptDTOPlain> =
            Either.Right(dto)
    }

    companion object {
        /**
         * These anonymous subclasses keep the generic types that Gson needs to parse a single DTO
         * or a list of them.
         */
        private val dtoTypeToken = object : TypeToken<CodeableConceptDTOPlain>() {}
        private val dtoListTypeToken = object : TypeToken<List<CodeableConceptDTOPlain>>() {}
    }
}
