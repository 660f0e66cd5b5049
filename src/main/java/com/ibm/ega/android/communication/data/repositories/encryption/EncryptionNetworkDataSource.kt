/*
 * Fetches a KeyExchange for one key id from the backend. get builds the keys/{keyId} URL with the
 * apiKey query parameter on baseUrl, sends it through the connector with the V1 media type, turns
 * error responses into errors, and reads the JSON body with Gson.
 */
package com.ibm.ega.android.communication.data.repositories.encryption

import com.google.gson.Gson
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.http.toReader
import com.ibm.ega.android.communication.http.toResponseOrError
import com.ibm.ega.android.communication.models.items.KeyExchange
import io.reactivex.Single

class EncryptionNetworkDataSource(
    private val baseUrl: String,
    private val connector: EgaNetworkConnector,
    private val gson: Gson) {

    companion object {
        const val V1_HEADER = "application/vnd.ega.key-exchange.v1+json"
        const val MODULE_PATH = "keys"
        const val API_KEY_QUERY_PATH = "apiKey"
    }

    /** Get the [KeyExchange] for the given [keyId] */
    fun get(keyId: String, apiKey: String): Single<KeyExchange> =
        connector.doGet("$baseUrl$MODULE_PATH/$keyId?$API_KEY_QUERY_PATH=$apiKey", V1_HEADER)
            .toResponseOrError(connector)
            .map {
                // A parse failure thrown here ends the Single with that error.
                gson.fromJson(it.first.toReader(), KeyExchange::class.java)
            }
}
