/*
 * Loads, creates and updates encrypted documents over HTTP, on top of StandardNetworkDataSource,
 * which supplies session handling, JSON responses and the DocumentTransformer used for conversion,
 * encryption and server flags. Reads start in loadWithMeta: the metadata JSON is fetched with the
 * session token and decrypted with the session key pair. The still-encrypted MetaDTO is kept so
 * that downloadContent can later decrypt the file content, either as CMS or with a symmetric
 * decryptor built from that MetaDTO, and write it to a temp file under tempDir. Writes encrypt the
 * local file as it is sent: create posts JSON info plus content in one multipart body, while a
 * file change first updates metadata through the base class and then PUTs the new content with an
 * If-Match revision.
 */
package com.ibm.ega.document.data.repository.documents

import arrow.core.Either
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.common.smime.SMimeHandler
import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.encryption.SymmetricEncryptedInputStreamRequestBody
import com.ibm.ega.android.communication.factory.GsonFactory
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.http.StandardNetworkDataSource.ContentHeader
import com.ibm.ega.android.communication.http.StandardNetworkDataSource.NetworkDatasourceTransformer
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.isSuccessfulContentType
import com.ibm.ega.android.communication.http.rx.singleRequest
import com.ibm.ega.android.communication.http.toReader
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.mapper.Base64ValueAdapter
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.document.converter.DocumentConverter
import com.ibm.ega.document.file.FileType
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.document.models.document.DocumentDTO
import com.ibm.ega.document.util.transferTo as transferAll
import com.ibm.ega.encryption.engine.DataSignFactory
import com.ibm.ega.encryption.engine.exceptions.SymmetricKeyEncryptorException
import com.ibm.ega.encryption.engine.symmetric.SymmetricEncryptor
import com.ibm.health.common.gson.buildGson
import com.ibm.health.common.logging.Lumber
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type
import java.security.PrivateKey
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * tempDir receives decrypted downloads. encryptionFacade, dataSignFactory and certificateService
 * are kept here as well as passed to the transformer, because file content is encrypted and
 * decrypted outside the transformer.
 */
class DocumentNetworkDataSource(
    private val tempDir: File,
    baseUrl: String,
    session: Observable<SessionState>,
    httpClient: OkHttpClient,
    private val encryptionFacade: EncryptionFacade,
    metaDTOFactory: MetaDTOFactory = MetaDTOFactory.default,
    private val dataSignFactory: DataSignFactory = DataSignFactory(),
    converter: DocumentConverter,
    gson: Gson = GsonFactory.default,
    private val certificateService: CertificateService
) : StandardNetworkDataSource<DocumentDTO, Document>(
    baseUrl,
    MODULE_PATH,
    httpClient,
    session,
    DocumentTransformer(encryptionFacade, metaDTOFactory, dataSignFactory, converter, certificateService),
    gson
) {

    /**
     * Posts use the V2 document media type, and medicalIdRequest reads getHeader from this same
     * object for its Accept header.
     */
    override fun contentHeader(): ContentHeader {
        return jsonContentHeader
    }

    /**
     * Downloads the document file content for a [documentId] and returns a [Either] containing an [EgaError] or the [Document] with downloaded file
     */
    fun getDocumentWithFileContent(documentId: String): Single<Either<EgaError, Document>> {
        // Only the first session state is used. When it is not signed in, filter leaves the Maybe
        // empty, flatMapSingle then signals NoSuchElementException, and onErrorReturn turns that,
        // like any other failure in the chain, into Either.Left instead of an error signal.
        return session
            .firstOrError()
            .filter { it.isSignedIn }
            .flatMapSingle { sessionState: SessionState ->
                loadWithMeta(documentId, sessionState)
                    .flatMap { (document, metaDTO): Pair<Document, MetaDTO> ->
                        Single.just(sessionState.token().token)
                            .flatMap { token: String -> downloadContent(token, document, metaDTO) }
                    }
            }
            .onErrorReturn { Either.Left(ErrorType.exception(it)) }
    }

    /**
     * Each DTO in the list is decrypted on its own, so one failure shows up as a Left in its own
     * slot rather than failing the whole list. The response and key pair come from
     * singleJSONResponse as a pair.
     */
    fun getDocumentsForMedicalId(): Single<List<Either<EgaError, Document>>> {
        return singleJSONResponse { token -> medicalIdRequest(token, baseUrl) }
            .flatMap { (response, keyPair) ->
                Single.just(listDtoFromResponse(response))
                    .map { list -> list.map { transformer.decrypt(it, keyPair) } }
                    .map { list -> list.toItems() }
            }
    }

    private fun medicalIdRequest(token: String, baseUrl: String): Request {
        return baseUrl.toHttpUrlOrNull()
            ?.resolve(PATH_DOCUMENTS_MEDICAL_ID)
            ?.let {
                Request.Builder()
                    .addAuthHeader(token)
                    .header(HEADER_ACCEPT, contentHeader().getHeader)
                    .url(it)
                    .get()
                    .build()
            }
            ?: throw NetworkError.InvalidUrlException
    }

    /**
     * The symmetric cipher returned by encryptionFacade.decryptor for the session key pair and the
     * DTO's metaInformation is the one that encrypts the uploaded file, so content and metadata
     * share that meta. item.file must be set, since it is read with !!. The returned document gets
     * item.file copied back onto it.
     */
    override fun create(item: Document): Single<Document> {
        return prepareSession()
            .flatMap { sessionState: SessionState ->
                toDTO(item, sessionState)
                    .map { dto: DocumentDTO ->
                        responseOf { token ->
                            postRequest(
                                token,
                                baseUrl,
                                module,
                                multipartBody(
                                    toJson(dto),
                                    encryptionFacade.decryptor(sessionState.keyPair(), dto.metaInformation),
                                    item.file!!
                                )
                            )
                        }
                    }
                    .flatMap { request ->
                        handleCreateOrUpdateResponse(request, item)
                            .map { doc ->
                                doc.copy(file = item.file)
                            }
                    }
            }
    }

    /**
     * A signed-out session leaves the Maybe empty instead of failing. Only the Document is
     * returned, and the MetaDTO that loadWithMeta also yields is dropped.
     */
    override fun get(id: String): Maybe<Document> {
        return session
            .firstOrError()
            .filter { it.isSignedIn }
            .flatMap { sessionState: SessionState ->
                loadWithMeta(id, sessionState)
                    .map { it.first }
                    .toMaybe()
            }
    }

    /**
     * Initial makes no write and re-reads the server copy; toSingle fails with
     * NoSuchElementException if that read is empty. For FileChanged, the content upload runs on
     * the document returned by the metadata update, so its server flag supplies the If-Match
     * revision.
     */
    override fun update(item: Document): Single<Document> {
        return when (item.editState) {
            Document.EditState.Initial -> get(item.identifier).toSingle()
            Document.EditState.MetaDataChanged -> super.update(item)
            Document.EditState.FileChanged -> super.update(item)
                .flatMap { doc ->
                    updateDocument(doc.copy(file = item.file))
                }
        }
    }

    /**
     * Only the file content is sent here, as a PUT with If-Match. item.file and
     * item.serverFlag.revisionId() must both be non-null, because both are read with !!. As in
     * create, the file goes out encrypted with the cipher derived from the DTO's metaInformation.
     */
    private fun updateDocument(item: Document): Single<Document> {
        return prepareSession()
            .flatMap { sessionState: SessionState ->
                toDTO(item, sessionState)
                    .map { dto: DocumentDTO ->
                        singleJSONResponse { token ->
                            updateRequest(
                                token,
                                baseUrl,
                                encryptedBody(
                                    encryptionFacade.decryptor(sessionState.keyPair(), dto.metaInformation),
                                    item.file!!
                                ),
                                item.identifier, item.serverFlag.revisionId()
                            )
                        }
                    }
                    .flatMap { request ->
                        handleCreateOrUpdateResponse(request, item, 2)
                            .map { doc -> doc.copy(file = item.file) }
                    }
            }
    }

    /**
     * Responses that are not successful JSON are closed and filtered out. The empty Maybe then
     * makes flatMapSingle fail with NoSuchElementException. Parsing uses base64Gson, and the
     * response is closed by use once it has been read.
     */
    private fun loadWithMeta(
        id: String,
        session: SessionState
    ): Single<Pair<Document, MetaDTO>> {
        return Single.just(session)
            .map { it.token().token }
            .map { documentRequest(it, baseUrl, id) }
            .flatMap { httpClient.singleRequest(it) }
            .filter { response ->
                response.isSuccessfulContentType(JSON_MIME_TYPE).also { if (!it) response.close() }
            }
            .map { response -> response.use { base64Gson.fromJson(it.toReader(), DocumentDTO::class.java) } }
            .map { Pair(it, session.keyPair()) }
            .flatMapSingle { dtoWithKeys: Pair<DocumentDTO, EgaKeyPair> ->
                Single.just(dtoWithKeys)
                    .map { (dto, keyPair): Pair<DocumentDTO, EgaKeyPair> ->
                        encryptionFacade.decrypt(
                            dto,
                            dto.metaInformation,
                            keyPair,
                            dataSignFactory,
                            certificateService
                        ).map { decryptedDto: DocumentDTO ->
                            transformer.toItem(
                                decryptedDto
                            ) to dtoWithKeys.first.metaInformation!!
                        }
                    }.fold()
            }
    }

    /**
     * The steps must run in this order: decrypt with the private key, verify the signature on the
     * decrypted bytes, and only then read the extension and content from the verified bytes. Any
     * exception is logged and rethrown, so it ends the download Single with an error.
     */
    private fun decryptCms(
        byteStream: InputStream,
        privateKey: PrivateKey,
        document: Document
    ): Pair<ByteArrayInputStream, Document> {
        return try {
            Lumber.d { "Start decrypting cms document" }


            // decrypt
            val encryptedBytes = SMimeHandler.decryptDocument(byteStream, privateKey)

            // verify
            val verifiedBytes = SMimeHandler.verifyDocument(encryptedBytes)

            //parse extension, falls back to JPEG if unknown
            val extension = SMimeHandler.parseExtension(verifiedBytes)
            // A missing or unknown extension falls back to JPEG. For example, an extension that
            // findByExtension cannot match still yields FileType.JPEG.
            val fileType = extension?.let { FileType.findByExtension(it) } ?: FileType.JPEG
            val decryptedDocument = SMimeHandler.parseCmsDocument(verifiedBytes)

            //returns document and updates file type
            val docToReturn = Pair(decryptedDocument, document.copy(fileType = fileType))
            Lumber.d { "Finished decrypting of cms document" }
            docToReturn
        } catch (e: Exception) {
            Lumber.e { "Decrypting of cms document failed: ${e.message}" }
            throw e
        }
    }

        /**
         * The stream is copied into a new temp file named after the document's file type, and the
         * document is returned pointing at that file. The stream is closed by use. If transferAll
         * reports false, the result is a Left. IOException and SymmetricKeyEncryptorException
         * raised while copying also become Left, and other exceptions propagate.
         */
        private fun saveDecrypted(
        decryptedStream: InputStream,
        document: Document
    ): Either<EgaError, Document> {
        return try {
            // If the file type's extension is "pdf", the file becomes doc_<random>.pdf. If the
            // extension is null, orEmpty leaves the suffix as a bare ".".
            val file = createTempFile(document.fileType.extension.orEmpty())
            decryptedStream.use { stream ->
                if (stream.transferAll(FileOutputStream(file))) {
                    Either.Right(document.copy(file = file))
                } else {
                    Either.Left(ErrorType.exception(IOException("Could not write to file")))
                }
            }
        } catch (e: IOException) {
            Either.Left(ErrorType.exception(e))
        } catch (e: SymmetricKeyEncryptorException) {
            Either.Left(ErrorType.exception(e))
        }
    }

    /**
     * The result of mkdirs is not checked. The isDirectory test below catches both a failed
     * creation and a plain file sitting at tempDir's path, and reports either as an IOException.
     */
    private fun createTempFile(ofExtension: String): File {
        if (!tempDir.exists()) {
            tempDir.mkdirs()
        }
        if (!tempDir.isDirectory) {
            throw IOException("No such directory: ${tempDir.absolutePath}")
        }
        return File.createTempFile(SAVED_FILE_PREFIX, ".${ofExtension}", tempDir)
    }

    /**
     * Takes the MetaDTO from loadWithMeta together with the key pair that singleJSONResponse
     * returns. The decrypted stream is then passed to saveDecrypted. A response without a body
     * ends this Single with an error.
     */
    private fun downloadContent(
        token: String,
        document: Document,
        metaDTO: MetaDTO
    ): Single<Either<EgaError, Document>> {
        // the request uses the token passed in, not the one handed to the lambda
        return singleJSONResponse {
            downloadRequest(token, baseUrl, document.identifier)
        }.flatMap { (response, pair): Pair<Response, EgaKeyPair> ->
            Single.just(response)
                .map {
                    response.body?.let { body ->
                        if (document.fileType == FileType.PKCS7MIME) {
                            decryptCms(body.byteStream(), pair.privateKey, document)
                        } else {
                            Pair(
                                encryptionFacade.decryptor(pair, metaDTO)
                                    .decrypt(body.byteStream()), document
                            )
                        }
                    }
                }
                .map { saveDecrypted(it!!.first, it.second) }
        }
    }

    companion object {
        internal const val MODULE_PATH = "documents"
        /**
         * Resolves to "documents/medicalId".
         */
        const val PATH_DOCUMENTS_MEDICAL_ID = "$MODULE_PATH/medicalId"
        private val dtoType = object : TypeToken<DocumentDTO>() {}
        private val dtoListType = object : TypeToken<List<DocumentDTO>>() {}
        /**
         * Used as the documentInfo part type in create and as the Accept header in updateRequest.
         */
        private const val DOCUMENTV2_HEADER = "application/vdn.ega.document.V2+json; charset=utf-8"
        private const val OCTETSTREAM_HEADER = "application/octet-stream"
        private const val JSON_MIME_TYPE = "application/json"
        private const val HEADER_ACCEPT = "Accept"
        private val jsonContentHeader = ContentHeader(postHeader = DOCUMENTV2_HEADER)

        const val SAVED_FILE_PREFIX = "doc_"

        /**
         * This Gson, with the Base64Value adapter, parses document JSON in loadWithMeta, and
         * gsonConverter exposes it to the rest of the module.
         */
        private val base64Gson = buildGson(false) { GsonBase64Configurer(it) }

        internal val gsonConverter: Gson
            get() = base64Gson

        /**
         * GET on documents/{id}/content, asking for octet-stream, because the body is raw
         * encrypted file bytes rather than JSON.
         */
        private fun downloadRequest(token: String, baseUrl: String, documentId: String): Request {
            return Request.Builder().addAuthHeader(token)
                .header(HEADER_ACCEPT, OCTETSTREAM_HEADER)
                .get()
                .url(
                    baseUrl.toHttpUrlOrNull()?.resolve("$MODULE_PATH/${documentId}/content")
                        ?: throw NetworkError.InvalidUrlException
                )
                .build()

        }

        /**
         * GET on documents/{id}, asking for the JSON metadata that loadWithMeta parses.
         */
        private fun documentRequest(token: String, baseUrl: String, documentId: String): Request {
            return Request.Builder().addAuthHeader(token)
                .header(HEADER_ACCEPT, JSON_MIME_TYPE)
                .get()
                .url(
                    baseUrl.toHttpUrlOrNull()?.resolve("$MODULE_PATH/$documentId")
                        ?: throw NetworkError.InvalidUrlException
                )
                .build()
        }

        /**
         * PUT on the same content path that downloadRequest reads. The If-Match header carries the
         * revision, and it must be non-null.
         */
        private fun updateRequest(
            token: String,
            baseUrl: String,
            body: RequestBody,
            documentId: String,
            revision: String?
        ): Request {
            return Request.Builder().addAuthHeader(token)
                .header(HEADER_ACCEPT, DOCUMENTV2_HEADER)
                .header("If-Match", revision!!)
                .put(body)
                .url(
                    baseUrl.toHttpUrlOrNull()?.resolve("$MODULE_PATH/${documentId}/content")
                        ?: throw NetworkError.InvalidUrlException
                )
                .build()
        }

        /**
         * Builds a two-part form. The part "documentInfo" holds the JSON with an empty filename
         * and the V2 type, and the part "document" holds the encrypted file with no filename. The
         * file's input stream is opened when this body is built.
         */
        private fun multipartBody(
            jsonBody: String,
            encryptor: SymmetricEncryptor,
            file: File
        ): RequestBody {
            return MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(
                    "documentInfo",
                    "",
                    jsonBody.toRequestBody(DOCUMENTV2_HEADER.toMediaTypeOrNull())
                ).addFormDataPart(
                    name = "document",
                    filename = null,
                    body = SymmetricEncryptedInputStreamRequestBody(encryptor, file.inputStream())
                )
                .build()
        }


        private fun encryptedBody(encryptor: SymmetricEncryptor, file: File): RequestBody {
            return SymmetricEncryptedInputStreamRequestBody(encryptor, file.inputStream())
        }

        /**
         * Registers Base64ValueAdapter, so Base64Value values are read and written through it by
         * base64Gson.
         */
        private object GsonBase64Configurer : (GsonBuilder) -> Unit {
            override fun invoke(builder: GsonBuilder) {
                builder.registerTypeAdapter(
                    Base64Value::class.java,
                    Base64ValueAdapter()
                )
            }
        }
    }

    /**
     * Connects the base data source to the converter and the encryption facade, and records server
     * outcomes on each item's serverFlag.
     */
    private class DocumentTransformer(
        private val encryptionFacade: EncryptionFacade,
        private val metaDTOFactory: MetaDTOFactory,
        private val dataSignFactory: DataSignFactory,
        private val documentConverter: DocumentConverter,
        private val certificateService: CertificateService
    ) : NetworkDatasourceTransformer<DocumentDTO, Document> {
        override fun toItem(dto: DocumentDTO): Document = documentConverter.to(dto)


        override fun markAsSuccessfulRemoved(item: Document): Document {
            return item.copy(serverFlag = item.serverFlag.toDeleted())
        }

        /**
         * A document with no revision yet reports "0".
         */
        override fun revisionOf(item: Document): String = item.serverFlag.revisionId() ?: "0"

        override fun toDto(item: Document): DocumentDTO = documentConverter.from(item)


        override fun dtoListType(): Type = dtoListType.type

        override fun dtoType(): Type = dtoType.type

        override fun idOf(item: Document): String = item.identifier

        override fun markAsUnsuccessful(
            item: Document,
            e: NetworkError,
            action: Action
        ): Document {
            // The previous serverFlag is passed along with the error and action, so the error flag
            // is built from it.
            return item.copy(serverFlag = item.serverFlag.toError(e, action, item.serverFlag))
        }

        /**
         * The meta needed for decryption is read from the DTO itself.
         */
        override fun decrypt(
            dto: DocumentDTO,
            keyPair: EgaKeyPair
        ): Either<EgaError, DocumentDTO> {
            return encryptionFacade.decrypt(
                dto,
                dto.metaInformation,
                keyPair,
                dataSignFactory,
                certificateService
            )
        }

        /**
         * The callback stamps lastUpdate on the encrypted meta from the first non-null of the
         * item's creationDate, the meta's lastUpdate and the meta's created. For example, with no
         * creationDate and no lastUpdate, lastUpdate becomes the created value.
         */
        override fun encrypt(
            dto: DocumentDTO,
            item: Document,
            keyPair: EgaKeyPair
        ): Either<EgaError, DocumentDTO> {
            return encryptionFacade.encrypt(
                dto,
                dto.metaDto,
                keyPair,
                metaDTOFactory
            ) { dto, metaDTO ->
                dto.copy(
                    metaInformation = metaDTO.copy(
                        lastUpdate = (item.creationDate?.toDtoValue()
                            ?: (metaDTO.lastUpdate ?: metaDTO.created))
                    )
                )
            }
        }
    }
}
