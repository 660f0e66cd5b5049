/*
 * Creates, searches, exports and fetches KV-Connect wrapper documents over HTTP, on top of
 * StandardNetworkDataSource with its own module path and vendor JSON type. Uploads are one
 * multipart POST: a plain JSON part, then attachment and mail parts, each streamed through a
 * symmetric encryptor built from the session key pair and the DTO's meta information. Downloads
 * decrypt the response body with the key pair returned alongside the response and the resource's
 * meta. The plaintext is written to a new temp file under tempDirectory and put on a copy of the
 * resource. create and getAttachmentWithFileContent wait for prepareSession before any request is
 * sent.
 */
package com.ibm.ega.document.data.repository.kvconnect

import arrow.core.Either
import com.google.gson.Gson
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.file.FileType
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.encryption.SymmetricEncryptedInputStreamRequestBody
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.toReader
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.document.models.kvconnect.KvConnectAttachment
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResource
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResourceDTO
import com.ibm.ega.document.util.transferTo
import com.ibm.ega.encryption.engine.exceptions.SymmetricKeyEncryptorException
import com.ibm.ega.encryption.engine.symmetric.SymmetricEncryptor
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * tempDirectory only receives decrypted downloads and is created on first use. metaConverter turns
 * a resource's Meta back into the MetaDTO the decryptor needs.
 */
class KvConnectWrapperNetworkDataSource(
    private val tempDirectory: File,
    baseUrl: String,
    private val encryptionFacade: EncryptionFacade,
    httpClient: OkHttpClient,
    session: Observable<SessionState>,
    gson: Gson,
    private val metaConverter: ModelConverter<MetaDTO, Meta>,
    transformer: KvConnectWrapperTransformer
) : StandardNetworkDataSource<KvConnectWrapperResourceDTO, KvConnectWrapperResource>(
    baseUrl = baseUrl,
    module = MODULE_PATH,
    httpClient = httpClient,
    session = session,
    transformer = transformer,
    gson = gson
) {

    companion object {
        /**
         * Used both as the content header and as the media type of the JSON part in the upload
         * body.
         */
        const val HEADER_EGA_KVCONNECT_V1 = "application/vnd.ega.document.kvconnect.v1+json"

        const val MODULE_PATH = "kvconnect/documents"
        internal const val SEARCH_PATH = "search"
        internal const val PRACTITIONER_ID_QUERY = "practitionerId"
        /**
         * Query parameter naming which attachment of a wrapper the content endpoint returns.
         */
        const val QUERY_INDEX_OF_THE_DOCUMENT = "index"

        /**
         * Appended to every list request, so a single list call returns at most this many
         * wrappers.
         */
        const val DEFAULT_LIMIT = 1000

        private fun buildSearchRequest(
            baseUrl: String,
            practitionerId: String,
            token: String
        ): Request {
            // The relative path is resolved against the base URL. A base ending in a slash keeps
            // its path, while one without a trailing slash loses its last segment. A null at any
            // step throws InvalidUrlException.
            return baseUrl.toHttpUrlOrNull()
                ?.resolve("$MODULE_PATH/$SEARCH_PATH")
                ?.newBuilder()
                ?.apply { addQueryParameter(PRACTITIONER_ID_QUERY, practitionerId) }
                ?.let { builder ->
                    Request.Builder()
                        .addAuthHeader(token)
                        .header("Accept", "application/json")
                        .url(builder.build())
                        .get()
                        .build()
                } ?: throw NetworkError.InvalidUrlException
        }

        /**
         * Requests the stored original mail of one wrapper as raw, still encrypted bytes; export
         * is its only caller.
         */
        private fun buildMailRequest(baseUrl: String, id: String, token: String): Request {
            return baseUrl.toHttpUrlOrNull()
                ?.resolve("$MODULE_PATH/$id/mail")
                ?.let { url ->
                    Request.Builder()
                        .addAuthHeader(token)
                        .header("Accept", "application/octet-stream")
                        .url(url)
                        .get()
                        .build()
                } ?: throw NetworkError.InvalidUrlException
        }

    }

    /**
     * Passes the same vendor type for all three ContentHeader parameters.
     */
    override fun contentHeader(): ContentHeader = ContentHeader(HEADER_EGA_KVCONNECT_V1, HEADER_EGA_KVCONNECT_V1, HEADER_EGA_KVCONNECT_V1)

    /**
     * The session is resolved first, because both the DTO encryption and the upload encryptor need
     * its key pair.
     */
    fun create(
        item: KvConnectWrapperResource, originalMail: String
    ): Single<Either<EgaError, KvConnectWrapperResource>> =
        prepareSession().flatMap { createOnServer(this, item, originalMail, it) }

    /**
     * Lists all wrappers, then downloads and decrypts each one's mail into a temp file of type
     * TXT. The attachment carries the wrapper's title, but the file on disk gets a generated name.
     * Each file becomes a Right. An error anywhere becomes a single Left through onErrorReturn,
     * which ends the stream, so wrappers after the failing one produce no entry.
     */
    override fun export(): Single<List<Either<EgaError, Any>>> =
        list()
            .flattenAsObservable { it }
            .fold()
            .flatMap { resource ->
                singleJSONResponse {
                    buildMailRequest(
                        baseUrl, resource.identifier, it
                    )
                }.toObservable().flatMap {
                    // The mail is decrypted with the response's key pair and the wrapper's own
                    // meta, so a wrapper whose meta is null throws here.
                    Observable.just(it.first).map { response ->
                        response.body?.byteStream()?.let { byteStream ->
                            encryptionFacade.decryptor(
                                it.second,
                                metaConverter.from(resource.meta!!)
                            ).decrypt(byteStream)
                        }
                    }
                }.map { outputStream ->
                    saveToTempFile(
                        KvConnectAttachment(
                            resource.title,
                            FileType.TXT
                        ), outputStream
                    )
                }.map { it.file!! }
            }
            .map<Either<EgaError, Any>> { file -> Either.Right(file) }
            .onErrorReturn { e -> Either.Left(ErrorType.exception(e)) }
            .toList()
            .map { list -> list.toList() }

    /**
     * A wrapper whose meta is null is dropped by the filter, so the Maybe then completes empty and
     * no content request is sent.
     */
    fun getAttachmentWithFileContent(
        wrapperId: String,
        index: Int
    ): Maybe<Either<EgaError, KvConnectWrapperResource>> =
        prepareSession().flatMapMaybe { session ->
            get(wrapperId).filter { it.meta != null }.flatMap { resource ->
                fetchContent(session.token().token, resource, index, metaConverter.from(resource.meta!!)).toMaybe()
            }
        }

    /**
     * For example, module "kvconnect/documents" becomes "kvconnect/documents?limit=1000" before
     * the base class builds the request.
     */
    override fun listRequest(token: String, baseUrl: String, module: String): Request {
        return super.listRequest(token, baseUrl, "$module?limit=$DEFAULT_LIMIT")
    }

    /**
     * Does not call prepareSession; the connector supplies the token. toResponseOrError runs
     * before parsing. Each DTO is decrypted on its own, so one failed decryption yields a Left in
     * its slot without dropping the other results.
     */
    fun search(practitionerId: String):
            Single<List<Either<EgaError, KvConnectWrapperResource>>> =
        networkConnector.singleJSONResponse {
            buildSearchRequest(baseUrl, practitionerId, it)
        }.map { networkConnector.toResponseOrError(it) }
            .flatMap { pair ->
                Single.just(pair.first).map { response ->
                    gson.fromJson<List<KvConnectWrapperResourceDTO>>(
                        response.toReader(),
                        transformer.dtoListType()
                    )
                }.map { list ->
                    list.map { dto ->
                        transformer.decrypt(dto, pair.second).map { decryptedJson ->
                            transformer.toItem(decryptedJson)
                        }
                    }
                }
            }

    /**
     * source is the instance create was called on. The response is parsed as a single DTO and
     * decrypted with the key pair paired with it.
     */
    private fun createOnServer(
        source: KvConnectWrapperNetworkDataSource,
        item: KvConnectWrapperResource, originalMail: String, session: SessionState
    ): Single<Either<EgaError, KvConnectWrapperResource>> =
        source.toDTO(item, session).flatMap { dto ->
            source.responseOf {
                // The encryptor uses the same metaInformation that is serialized into the JSON
                // part, so the uploaded files and mail can later be decrypted with the meta stored
                // on the wrapper.
                source.postRequest(
                    it,
                    source.baseUrl,
                    source.module,
                    source.buildMultipartBody(
                        item.identifier,
                        source.toJson(dto),
                        source.encryptionFacade.decryptor(session.keyPair(), dto.metaInformation),
                        item.attachments,
                        originalMail
                    )
                )
            }
        }.flatMap { responseAndKeyPair: Pair<Response, EgaKeyPair> ->
            Single.just(responseAndKeyPair.first)
                .map { response ->
                    gson.fromJson<KvConnectWrapperResourceDTO>(
                        response.toReader(),
                        transformer.dtoType()
                    )
                }.map { dto ->
                    transformer.decrypt(dto, responseAndKeyPair.second).map { decryptedJson ->
                        transformer.toItem(decryptedJson)
                    }
                }
        }


    /**
     * Downloads one attachment's encrypted bytes, decrypts them as a stream and hands the
     * plaintext to attachDecryptedFiles together with the wrapper and index.
     */
    private fun fetchContent(
        token: String,
        resource: KvConnectWrapperResource,
        index: Int,
        metaDTO: MetaDTO
    ): Single<Either<EgaError, KvConnectWrapperResource>> =
        singleJSONResponse {
            // The token comes from the session resolved in getAttachmentWithFileContent.
            buildContentRequest(
                token,
                baseUrl, resource.identifier, index
            )
        }.flatMap { pair ->
            Single.just(pair.first)
                .map { response ->
                    response.body?.byteStream()?.let { byteStream ->
                        android.util.Pair(
                            encryptionFacade.decryptor(
                                pair.second, metaDTO
                            ).decrypt(byteStream),
                            resource
                        )
                    }
                }.map { pair ->
                    pair!!.first!!.let { attachDecryptedFiles(it, pair.second, index) }
                }
        }

    /**
     * Only attachments for which isAttachment(wrapper id, index) is true get a file. All others
     * are copied unchanged. IOException and SymmetricKeyEncryptorException raised while writing
     * become a Left.
     */
    private fun attachDecryptedFiles(
        decryptedStream: InputStream,
        wrapper: KvConnectWrapperResource,
        index: Int
    ): Either<EgaError, KvConnectWrapperResource> = try {
        Either.Right(wrapper.copy(attachments = wrapper.attachments.map { kvAttachment ->
                if (kvAttachment.isAttachment(
                        wrapper.identifier,
                        index
                    )
                )
                    // saveToTempFile closes the stream, so only the first matching attachment can
                    // read the plaintext.
                    saveToTempFile(kvAttachment, decryptedStream)
                else kvAttachment
            }))
    } catch (e: IOException) {
        Either.Left(ErrorType.exception(e))
    } catch (e: SymmetricKeyEncryptorException) {
        Either.Left(ErrorType.exception(e))
    }

    /**
     * Writes the whole stream to a new temp file and returns a copy of the attachment with that
     * file and its byte length.
     */
    private fun saveToTempFile(
        kvAttachment: KvConnectAttachment,
        decryptedStream: InputStream
    ): KvConnectAttachment {
        val file = createTempAttachmentFile(kvAttachment.fileType.extension)
        // use closes both the decrypted input and the file output, including when the copy throws.
        decryptedStream.use { input -> FileOutputStream(file).use { input.transferTo(it) } }
        // size is read from disk after the write, so it is the plaintext length and not the
        // encrypted download length.
        return kvAttachment.copy(file = file, size = file.length())
    }

    /**
     * The result of mkdirs is not checked. The isDirectory test below catches both a failed
     * creation and a path that is an existing file.
     */
    private fun createTempAttachmentFile(ofExtension: String): File {
        if (!tempDirectory.exists()) {
            tempDirectory.mkdirs()
        }
        if (!tempDirectory.isDirectory) {
            throw IOException("No such directory: ${tempDirectory.absolutePath}")
        }
        // createTempFile adds a unique middle part, for example doc_8123.txt for extension "txt",
        // so repeated downloads never overwrite each other.
        return File.createTempFile("doc_", ".$ofExtension", tempDirectory)
    }

    /**
     * For example, wrapperId "abc" and index 2 resolve to kvconnect/documents/abc/content?index=2
     * under the base URL.
     */
    private fun buildContentRequest(
        token: String,
        baseUrl: String,
        wrapperId: String,
        index: Int
    ): Request {
        val builder = Request.Builder()
            .addAuthHeader(token)
            .header("Accept", "application/octet-stream")
            .get()
        return baseUrl.toHttpUrlOrNull()
            ?.resolve(
                "$MODULE_PATH/$wrapperId/content?" +
                        "$QUERY_INDEX_OF_THE_DOCUMENT=$index"
            )?.let {
                builder.url(it)
            }
            ?.build()
            ?: throw NetworkError.InvalidUrlException
    }

    /**
     * Part order is fixed: kvcDocumentInfo JSON with an empty filename first, then one documents
     * part per attachment named by its fileName, then the mail part.
     */
    private fun buildMultipartBody(
        wrapperId: String,
        jsonBody: String,
        encryptor: SymmetricEncryptor,
        files: List<KvConnectAttachment>,
        originalMail: String
    ): RequestBody = MultipartBody.Builder()
        .setType(MultipartBody.FORM)
        .addFormDataPart(
            "kvcDocumentInfo",
            "",
            jsonBody.toRequestBody(HEADER_EGA_KVCONNECT_V1.toMediaTypeOrNull())
        ).apply {
            // Each attachment file is opened here, when the body is built, and must therefore
            // already exist on disk.
            files.forEach {
                addFormDataPart(
                    "documents",
                    it.fileName,
                    SymmetricEncryptedInputStreamRequestBody(
                        encryptor,
                        FileInputStream(it.file)
                    )
                )
            }
            // The mail part uses the wrapper id as its filename. Its text is encrypted with the
            // same encryptor as the attachments.
            addFormDataPart(
                "mail",
                wrapperId,
                SymmetricEncryptedInputStreamRequestBody(
                    encryptor,
                    ByteArrayInputStream(originalMail.toByteArray())
                )
            )
        }.build()
}
