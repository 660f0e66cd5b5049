/*
 * Maps between the Document domain model and the DocumentDTO exchanged with the server, in both
 * directions. Text and date fields are wrapped with plainStringToBase64Value on the way out and
 * read back through decoded on the way in. Document type, origin and meta are handed to the
 * injected DocumentTypeConverter, DocumentSourceConverter and MetaConverter. Server bookkeeping
 * flows one way: from() never sends id or revision, while to() builds a ServerFlag.Synced from the
 * DTO's revision and metaInformation timestamps.
 */
package com.ibm.ega.document.converter

import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.mapper.toLocalDateString
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.document.file.FileType
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.document.models.document.DocumentDTO
import org.threeten.bp.ZonedDateTime
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DocumentConverter @Inject constructor(
    private val documentTypeConverter: DocumentTypeConverter,
    private val documentSourceConverter: DocumentSourceConverter,
    private val metaConverter: MetaConverter
) : ModelConverter<DocumentDTO, Document> {

    /**
     * Builds the outgoing DTO without identifiers, serverFlag or revision. Converting a Document
     * with from() and back with to() therefore gives localIdentifier and identifier "NONE" and
     * revision "0". Dates pass through toLocalDateString before encoding. An absent documentType
     * or origin stays null, and an empty one also becomes null, because those converters return
     * null for empty input.
     */
    override fun from(objOf: Document) = DocumentDTO(
        id = null,
        revision = null,
        docType = objOf.documentType?.let { documentTypeConverter.from(it) },
        origin = objOf.origin?.let { documentSourceConverter.from(it) },
        size = objOf.size,
        creationDate = objOf.creationDate?.toLocalDateString()?.plainStringToBase64Value(),
        fileName = objOf.fileName.plainStringToBase64Value(),
        fileType = objOf.fileType.mimeType.plainStringToBase64Value(),
        medicalId = objOf.medicalId,
        copied = objOf.copied,
        copyDate = objOf.copyDate?.toLocalDateString()?.plainStringToBase64Value(),
        note = objOf.note?.plainStringToBase64Value(),
        title = objOf.title.plainStringToBase64Value(),
        metaInformation = objOf.meta?.let { metaConverter.from(it) }
    )

    /**
     * Missing title, size or fileName throws MappingException. A missing id becomes "NONE" for
     * both localIdentifier and identifier. A missing creationDate becomes the current time, so mapping the same DTO
     * twice can give different dates. Missing medicalId and copied become false, and a missing
     * revision gives revision "0".
     */
    override fun to(objFrom: DocumentDTO) = Document(
        localIdentifier = objFrom.id ?: "NONE",
        identifier = objFrom.id ?: "NONE",
        title = objFrom.title?.decoded
            ?: throw NetworkError.MappingException("title of Document must be not null"),
        documentType = objFrom.docType?.let { documentTypeConverter.to(it) },
        origin = objFrom.origin?.let { documentSourceConverter.to(it) },
        size = objFrom.size
            ?: throw NetworkError.MappingException("size of Document must be not null"),
        creationDate = objFrom.creationDate?.decoded?.toZonedDateTime() ?: ZonedDateTime.now(),
        fileName = objFrom.fileName?.decoded
            ?: throw NetworkError.MappingException("fileName of Document must be not null"),
        fileType = objFrom.fileType?.let {
            // A DTO without fileType falls back to PDF, as does any null lookup result. Elsewhere
            // in to(), the type and source converters run only for non-null DTO fields, so a
            // missing docType stays null instead of becoming an empty DocumentType.
            FileType.findByMimeType(
                it.decoded
            )
        } ?: FileType.PDF,
        note = objFrom.note?.decoded,
        medicalId = objFrom.medicalId ?: false,
        copied = objFrom.copied ?: false,
        copyDate = objFrom.copyDate?.decoded?.toZonedDateTime(),
        serverFlag = ServerFlag.Synced(
            created = objFrom.metaInformation?.created?.toZonedDateTime(),
            updated = objFrom.metaInformation?.lastUpdate?.toZonedDateTime(),
            revision = objFrom.revision ?: "0"
        ),
        meta = objFrom.metaInformation?.let { metaConverter.to(it) }
    )
}
