/*
 * Downloads a message's encrypted document, decrypts it and stores it as a temp file attached to
 * the message. downloadDocument starts a GET on the message's documentLink, and the connector
 * emits the response paired with a key pair. decryptDocumentBody decrypts the body stream with
 * that key pair and the document's meta. saveDecryptedDocument writes the decrypted stream to a
 * new file under tempDir, and applyDocument sets the resulting document on the message itself.
 */
package com.ibm.ega.android.inbox.data.repository.inbox

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.types.getOrNull
import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.inbox.models.item.InboxMessage
import com.ibm.ega.document.data.DocumentDatasourceTransformer
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.document.util.FileUtils

import io.reactivex.Single

import java.io.File
import java.io.InputStream

import okhttp3.Response

class InboxDocumentNetworkDataSource(
    private val tempDir: File,
    private val metaConverter: MetaConverter,
    private val fileUtils: FileUtils,
    private val transformer: DocumentDatasourceTransformer,
    private val networkConnector: EgaNetworkConnector
) {

    /**
     * When the Either is Right, this mutates the receiver's document and returns the same message.
     * When it is Left, it gives null.
     */
    private fun InboxMessage.applyDocument(either: Either<EgaError, Document>) =
        either.getOrNull()?.let {
            apply { document = it }
        }

    fun downloadDocument(
        message: InboxMessage
    ): Single<InboxMessage?> {
        return fetchDocument(message.document, message.documentLink).map {
            message.applyDocument(it)
        }
    }

    private fun fetchDocument(
        document: Document,
        url: String
    ): Single<Either<EgaError, Document>> {
        // The document is requested as application/octet-stream, and the response body is handed
        // on as a raw byte stream.
        return networkConnector.doGet(url, "application/octet-stream")
            .flatMap {
                requestDocumentBody(document, it)
            }.map { decryptedStream ->
                convertDocumentStream(document, decryptedStream)
            }
    }

    private fun requestDocumentBody(
        document: Document,
        it: Pair<Response, EgaKeyPair>
    ): Single<InputStream> {
        return Single.just(it.first).map { response ->
            decryptDocumentBody(it, document, response)
        }
    }

    /**
     * Both !! assertions throw when the document has no meta or the response has no body. This
     * runs inside a map, so the throw reaches subscribers as an error of the Single.
     */
    private fun decryptDocumentBody(
        it: Pair<Response, EgaKeyPair>,
        document: Document,
        response: Response
    ): InputStream = transformer.decryptFile(
        it.second,
        metaConverter.from(document.meta!!),
        response.body!!.byteStream()
    )

    private fun convertDocumentStream(
        document: Document,
        decryptedStream: InputStream
    ): Either<EgaError, Document> = saveDecryptedDocument(decryptedStream, document)

    /**
     * The temp file's extension comes from the document's file type, or is empty when the type has
     * none. The result is always Right; if the stream conversion yields no value, the copied
     * document gets a null file.
     */
    private fun saveDecryptedDocument(
        decryptedStream: InputStream,
        document: Document
    ): Either<EgaError, Document> {
        val file: File = fileUtils.createTempFile(document.fileType.extension.orEmpty(), tempDir)
        return Either.Right(
            document.copy(
                file = fileUtils.convertStreamToFile(
                    decryptedStream,
                    file
                ).getOrNull()
            )
        )
    }
}
