/*
 * Adapts Document objects for a standard network data source. It converts between Document and
 * DocumentDTO through DocumentConverter and supplies Gson type tokens for reading single and list
 * payloads. It reports each item's id and revision, and it records failure or removal by copying
 * the item with a new serverFlag. Encryption and decryption are handed to EncryptionFacade
 * together with the injected meta factory, signing factory and certificate service. encrypt also
 * rewrites the created timestamp of the outgoing meta information, and decryptFile runs raw file
 * bytes through a decryptor built from a key pair and meta DTO.
 */
package com.ibm.ega.document.data

import arrow.core.Either
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.document.converter.DocumentConverter
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.document.models.document.DocumentDTO
import com.ibm.ega.encryption.engine.DataSignFactory
import java.io.InputStream
import java.lang.reflect.Type
import java.security.NoSuchAlgorithmException

class DocumentDatasourceTransformer(
    private val encryptionFacade: EncryptionFacade,
    private val metaDTOFactory: MetaDTOFactory = MetaDTOFactory.default,
    private val dataSignFactory: DataSignFactory = DataSignFactory(),
    private val converter: DocumentConverter,
    private val certificateService: CertificateService
) : StandardNetworkDataSource.NetworkDatasourceTransformer<DocumentDTO, Document> {

    /**
     * Anonymous TypeToken subclasses keep the generic argument at runtime, so Gson sees
     * List<DocumentDTO> rather than an erased raw List.
     */
    private val dtoType = object : TypeToken<DocumentDTO>() {}
    private val dtoListType = object : TypeToken<List<DocumentDTO>>() {}

    override fun dtoType(): Type = dtoType.type
    override fun dtoListType(): Type = dtoListType.type

    override fun toDto(item: Document): DocumentDTO = converter.from(item)

    override fun toItem(dto: DocumentDTO): Document = converter.to(dto)

    override fun idOf(item: Document): String = item.identifier

    /**
     * When revisionId() returns null, the revision becomes "0", so callers never receive a null
     * revision.
     */
    override fun revisionOf(item: Document): String = item.serverFlag.revisionId() ?: "0"

    /**
     * toError receives the current flag both as its receiver and as its last argument, alongside
     * the network error and the action that failed.
     */
    override fun markAsUnsuccessful(item: Document, exception: NetworkError, action: Action): Document =
        item.copy(serverFlag = item.serverFlag.toError(exception, action, item.serverFlag))

    override fun markAsSuccessfulRemoved(item: Document): Document = item.copy(serverFlag = item.serverFlag.toDeleted())

    /**
     * Verification metadata is read from dto.metaInformation, while encrypt starts from
     * dto.metaDto; any failure comes back as a Left EgaError instead of being thrown.
     */
    override fun decrypt(dto: DocumentDTO, using: EgaKeyPair): Either<EgaError, DocumentDTO> {
        return encryptionFacade.decrypt(dto, dto.metaInformation, using, dataSignFactory, certificateService)
    }

    /**
     * For example, if item.creationDate is null and m.created is null, created is set to
     * m.lastUpdate; if creationDate is set, its DTO value replaces whatever m held.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun encrypt(dto: DocumentDTO, item: Document, using: EgaKeyPair): Either<EgaError, DocumentDTO> =
        encryptionFacade.encrypt(dto, dto.metaDto, using, metaDTOFactory) { d, m ->
            // the document's creation date wins, otherwise fall back to the meta timestamps
            d.copy(
                metaInformation = m.copy(
                    created = item.creationDate?.toDtoValue() ?: m.created ?: m.lastUpdate
                )
            )
        }

    /**
     * Builds a new decryptor from keyPair and metaDTO on each call and returns the stream it
     * yields for byteStream.
     */
    fun decryptFile(keyPair: EgaKeyPair, metaDTO: MetaDTO, byteStream: InputStream): InputStream =
        encryptionFacade.decryptor(keyPair, metaDTO).decrypt(byteStream)
}
