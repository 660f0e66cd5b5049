/*
 * Maps a KvConnect wrapper resource, a titled entry holding a list of attachments, between its
 * domain model and DTO. Like DocumentConverter, it encodes text with plainStringToBase64Value,
 * hands type, origin and meta to the shared converters, and never sends id or revision. It also
 * hands the practitioner reference to ReferenceConverter and each attachment to
 * KvConnectAttachmentConverter, so it depends on that converter's defaults and failures.
 */
package com.ibm.ega.document.converter

import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.ReferenceConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResource
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResourceDTO
import org.threeten.bp.ZonedDateTime
import javax.inject.Inject
import javax.inject.Singleton

/**
 * In to(), every attachment goes through KvConnectAttachmentConverter.to, which throws
 * MappingException when an attachment has no fileName. A single such attachment therefore fails
 * the whole wrapper mapping, not just that entry.
 */
@Singleton
class KvConnectWrapperConverter @Inject constructor(
    private val documentTypeConverter: DocumentTypeConverter,
    private val documentSourceConverter: DocumentSourceConverter,
    private val metaConverter: MetaConverter,
    private val referenceConverter: ReferenceConverter,
    private val kvConnectAttachmentConverter: KvConnectAttachmentConverter
) : ModelConverter<KvConnectWrapperResourceDTO, KvConnectWrapperResource> {

    /**
     * Writes creationDate via toDtoValue instead of the toLocalDateString used for plain
     * documents. An absent documentType or origin stays null, and an empty one also becomes null
     * through those converters.
     */
    override fun from(objOf: KvConnectWrapperResource) = KvConnectWrapperResourceDTO(
        id = null,
        revision = null,
        docType = objOf.documentType?.let { documentTypeConverter.from(it) },
        origin = objOf.origin?.let { documentSourceConverter.from(it) },
        creationDate = objOf.creationDate?.toDtoValue()?.plainStringToBase64Value(),
        title = if (objOf.title.isNotBlank()) {
            // A blank title is replaced by the document type's text, or by an empty string when
            // there is no document type. For example, title "  " with type text "Report" is sent
            // as "Report".
            objOf.title.plainStringToBase64Value()
        } else {
            (objOf.documentType?.text ?: "").plainStringToBase64Value()
        },
        attachments = objOf.attachments.map { kvConnectAttachmentConverter.from(it) },
        metaInformation = objOf.meta?.let { metaConverter.from(it) },
        newFlag = objOf.newFlag,
        practitionerRef = objOf.practitionerRef?.let { referenceConverter.from(it) }
    )

    /**
     * Only a missing title throws. A missing id becomes "NONE" for localIdentifier and identifier, and a missing
     * creationDate becomes the current time. Missing attachments become an empty list. A missing
     * newFlag defaults to true, unlike the false defaults in DocumentConverter.
     */
    override fun to(objFrom: KvConnectWrapperResourceDTO) = KvConnectWrapperResource(
        localIdentifier = objFrom.id ?: "NONE",
        identifier = objFrom.id ?: "NONE",
        title = objFrom.title?.decoded
            ?: throw NetworkError.MappingException("title of Document must be not null"),
        documentType = objFrom.docType?.let { documentTypeConverter.to(it) },
        origin = objFrom.origin?.let { documentSourceConverter.to(it) },
        creationDate = objFrom.creationDate?.decoded?.toZonedDateTime() ?: ZonedDateTime.now(),
        attachments = objFrom.attachments?.map { kvConnectAttachmentConverter.to(it) } ?: emptyList(),
        serverFlag = ServerFlag.Synced(
            created = objFrom.metaInformation?.created?.toZonedDateTime(),
            updated = objFrom.metaInformation?.lastUpdate?.toZonedDateTime(),
            revision = objFrom.revision ?: "0"
        ),
        meta = objFrom.metaInformation?.let { metaConverter.to(it) },
        newFlag = objFrom.newFlag ?: true,
        practitionerRef = objFrom.practitionerRef?.let { referenceConverter.to(it) }
    )
}
