/*
 * Fetches, decrypts and deletes inbox messages over the documents endpoint. Each GET emits a
 * response paired with a key pair. The body is parsed with Gson using the transformer's DTO types,
 * and every DTO is decrypted with that key pair and turned into an item. Decryption failures stay
 * as Left values for each message instead of failing the whole stream.
 */
package com.ibm.ega.android.inbox.data.repository.inbox

import arrow.core.Either

import com.google.gson.Gson
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.http.toReader
import com.ibm.ega.android.inbox.models.dto.InboxMessageDTO
import com.ibm.ega.android.inbox.models.item.InboxMessage
import com.ibm.ega.android.inbox.transformer.InboxDatasourceTransformer

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.Response

class InboxNetworkDataSource(
    private val baseUrl: String,
    private val gson: Gson,
    private val transformer: InboxDatasourceTransformer,
    private val networkConnector: EgaNetworkConnector
) {

    /**
     * This path is appended directly to baseUrl with no separator, so baseUrl must end with a
     * slash. For example, a base ending in "/api/" and id 42 give a URL ending in
     * "/api/inbox/documents/42".
     */
    private val documentsPath = "inbox/documents"
    private val contentHeader = StandardNetworkDataSource.ContentHeader()

    private fun parseMessageDto(response: Response): InboxMessageDTO =
        gson.fromJson<InboxMessageDTO>(response.toReader(), transformer.dtoType())

    private fun parseMessageDtoList(response: Response): List<InboxMessageDTO> =
        gson.fromJson<List<InboxMessageDTO>>(response.toReader(), transformer.dtoListType())

    /**
     * Parsing happens inside map, so a malformed body arrives as an error of the Single rather
     * than being thrown to the caller.
     */
    private fun decryptMessageListResponse(pair: Pair<Response, EgaKeyPair>): Single<List<Either<EgaError, InboxMessage>>> {
        return Single.just(pair.first)
            .map { parseMessageDtoList(it) }
            .map { messages ->
                decryptMessageList(pair, messages)
            }
    }

    /**
     * The response pair passes through the connector's toResponseOrError and is then dropped. The
     * Completable only signals completion or an error.
     */
    fun deleteMessage(id: String): Completable {
        return networkConnector.doDelete("$baseUrl$documentsPath/$id", null, contentHeader.deleteHeader)
            .map { checkResponse(it) }.ignoreElement()
    }

    fun getMessage(id: String): Single<Either<EgaError, InboxMessage>> =
        networkConnector.doGet("$baseUrl$documentsPath/$id", contentHeader.getHeader)
            .flatMap { decodeMessageResponse(it) }

    fun getMessageList(): Single<List<Either<EgaError, InboxMessage>>> {
        return networkConnector.doGet("$baseUrl$documentsPath", null)
            .flatMap { decryptMessageListResponse(it) }
    }

    /**
     * A Left from decrypt is returned unchanged; a Right is converted to an item with toItem.
     */
    private fun decryptMessage(pair: Pair<Response, EgaKeyPair>, message: InboxMessageDTO): Either<EgaError, InboxMessage> {
        return when(val either = transformer.decrypt(message, pair.second)) {
            is Either.Right -> Either.Right(transformer.toItem(either.value))
            is Either.Left -> either
        }
    }

    private fun decodeMessageResponse(
        it: Pair<Response, EgaKeyPair>
    ): Single<Either<EgaError, InboxMessage>> {
        return Single.just(it.first)
            .map { parseMessageDto(it) }
            .map { message ->
                decryptMessage(it, message)
            }
    }

    private fun checkResponse(message: Pair<Response, EgaKeyPair>): Pair<Response, EgaKeyPair> =
        networkConnector.toResponseOrError(message)

    /**
     * Each DTO is decrypted on its own, so one bad message yields one Left while the others still
     * arrive as Right.
     */
    private fun decryptMessageList(
        it: Pair<Response, EgaKeyPair>,
        messages: List<InboxMessageDTO>
    ) = messages.map { message -> decryptMessage(it, message) }
}
