/*
 * Fetches medication interactions from the network for a set of ids. The get method builds a
 * request from the ids and reads the feature toggles to choose which interaction operations to
 * run. With no active operation, it returns an empty result without any request. Otherwise it gets
 * the public key, encrypts the request JSON once and posts it to every operation endpoint. Each
 * response is decrypted with the same symmetric encryption and parsed, and the results are merged
 * into one item. The public key is fetched once and then cached in the instance for later calls.
 */
package com.ibm.ega.android.medication.data.repositories.interaction

import com.google.gson.Gson
import com.ibm.ega.android.common.DataSource
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.ToggleConfig
import com.ibm.ega.android.medication.models.medication.dto.interactions.EncryptionWrappedDTO
import com.ibm.ega.android.medication.models.medication.dto.interactions.MedicationInteractionsDTO
import com.ibm.ega.android.medication.models.medication.item.interaction.MedicationInteractions
import com.ibm.health.common.logging.Lumber

import io.reactivex.Maybe
import io.reactivex.Single

import java.security.PublicKey

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Implementation of EGA source
 */
class InteractionNetworkDataSource(
    private val baseUrl: String,
    private val transformer: InteractionNetworkDataSourceTransformer,
    private val gson: Gson,
    private val networkConnector: EgaNetworkConnector,
    private val toggleInteractor: EgaFeatureToggleInteractor
) : DataSource<Set<String>, MedicationInteractions, EgaError> {

    // public key fetched once from the certificate endpoint and reused afterwards
    private var publicKey: PublicKey? = null

    /**
     * Fixed at ADVANCED, so every operation path ends in the advanced segment.
     */
    private val levelOfDetail = LevelOfDetail.ADVANCED

    /**
     * Fetches the interactions for the given ids from the network for all active interaction features
     */
    override fun get(id: Set<String>): Maybe<MedicationInteractions> {
        val request = transformer.toDto(id)

        // Created once per call and shared by the request encryption and every response
        // decryption, so the responses can only be read with the same instance.
        val symmetricEncryption = transformer.symmetricEncryption()

        return toggleInteractor.getFeatureConfig().map(::activeOperations)
            .flatMap {
                // With no active features, neither the key nor any endpoint is requested, and the
                // item is built from an empty list.
                if (it.isEmpty()) Single.just(transformer.toItem(id, emptyList()))
                else fetchPublicKey()
                    .flatMap { key ->
                        val encryptedDTO = transformer.encrypt(gson.toJson(request), key, symmetricEncryption)

                        // Makes one Single per active operation, all sending the same encrypted
                        // body. Single.zip merges them once all succeed, and fails if any of them
                        // fails. Its combiner gets an untyped array, so filterIsInstance narrows
                        // it to the DTO list.
                        it.map { op ->
                            sendOperation(op, encryptedDTO)
                                .map { encrypted ->
                                    transformer.decrypt(encrypted, symmetricEncryption)
                                        .let { data -> gson.fromJson(data, MedicationInteractionsDTO::class.java) }
                                }
                        }.let { singles ->
                            Single.zip(singles) { responses ->
                                transformer.toItem(id, responses.filterIsInstance<MedicationInteractionsDTO>())
                            }
                        }
                    }
            }.toMaybe()
    }

    /**
     * Operations are added in the order food, drugs, genes, whatever the enum order, and zip keeps
     * that order.
     */
    private fun activeOperations(conf: ToggleConfig) = mutableListOf<Operation>().also {
        if (conf.isFeatureActive(EgaFeature.MEDICATION_INTERACTIONS_FOOD)) it.add(Operation.DRUG_FOOD)
        if (conf.isFeatureActive(EgaFeature.MEDICATION_INTERACTIONS_DRUGS)) it.add(Operation.DRUG_DRUG)
        if (conf.isFeatureActive(EgaFeature.MEDICATION_INTERACTIONS_GENES)) it.add(Operation.DRUG_GENE)
    }

    /**
     * A successful response body is parsed as a wrapped DTO. Any other status logs the body and
     * fails the Single with a RuntimeException.
     */
    private fun sendOperation(operation: Operation, wrappedDto: EncryptionWrappedDTO): Single<EncryptionWrappedDTO?> {

        return networkConnector.responseOf {
            Request.Builder()
                .addAuthHeader(it)
                .header("Accept", V1_HEADER)
                .header("Content-Type", V1_HEADER)
                .url(buildUrl(buildPath(operation, levelOfDetail)))
                .post(wrappedDto.toRequestBody())
                .build()
        }.map { response ->
            if (response.first.isSuccessful) response.first.body?.string()
                ?.let { gson.fromJson(it, EncryptionWrappedDTO::class.java) }
            else {
                // readBody falls back to the text "error" when the response has no body.
                Lumber.e { response.readBody() }
                throw RuntimeException()
            }
        }
    }

    /**
     * Fetches and returns the public key for MI request encryption and stores it internally for reuse
     */
    private fun fetchPublicKey(): Single<PublicKey> {
        // Uses the cached key when it is set. Otherwise it requests the certificate as plain text
        // and extracts the key. Calls made before the first fetch finishes each send their own
        // request.
        return publicKey?.let { Single.just(it) }
            ?: networkConnector.responseOf {
                Request.Builder()
                    .addAuthHeader(it)
                    .header("Accept", "text/plain")
                    .url(buildUrl(CERTIFICATE_PATH))
                    .get()
                    .build()
            }.map { response ->
                if (response.first.isSuccessful)
                    response.first.body?.string()?.let {
                        // The cache is filled only after a key has been extracted.
                        transformer.extractPublicKey(it).also{ publicKey = it }
                    }
                else {
                    Lumber.e { response.readBody() }
                    throw RuntimeException()
                }
            }
    }

    /**
     * Serialized with gson and sent with the V1 media type.
     */
    private fun EncryptionWrappedDTO.toRequestBody(): RequestBody =
        gson.toJson(this).toRequestBody(V1_HEADER.toMediaTypeOrNull())
    private fun Pair<Response, *>.readBody(): String = first.body?.string() ?: "error"
    /**
     * Resolves the module path relative to the base URL, so a base without a trailing slash loses
     * its last segment. An unparsable base throws InvalidUrlException inside the request builder.
     */
    private fun buildUrl(path: String): HttpUrl = baseUrl.toHttpUrlOrNull()
        ?.resolve("$MODULE_PATH/$path")
        ?: throw NetworkError.InvalidUrlException

    /**
     * For example, DRUG_FOOD with ADVANCED gives "my-drugs-vs-all-foods/advanced", which buildUrl
     * places under the module path.
     */
    private fun buildPath(operation: Operation, levelOfDetail: LevelOfDetail): String =
        "${operation.path}/${levelOfDetail.path}"

    companion object {
        enum class Operation(val path: String) {
            DRUG_DRUG("between-my-drugs"),
            DRUG_FOOD("my-drugs-vs-all-foods"),
            DRUG_GENE("my-drugs-vs-all-genes");
        }

        enum class LevelOfDetail(val path: String) {
            BASIC("basic"),
            ADVANCED("advanced"),
            EXPERT("expert")
        }

        const val CERTIFICATE_PATH = "certificate"
        const val MODULE_PATH = "medications/interactions"

        /**
         * Used for the Accept header, the Content-Type header and the request body media type of
         * operation calls.
         */
        const val V1_HEADER = "application/vdn.ega.medicationinteraction.V1+json"
    }
}
