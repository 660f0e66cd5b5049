/*
 * Maps one attachment of a KvConnect wrapper between KvConnectAttachment and its DTO. File name
 * and MIME type are encoded with plainStringToBase64Value, while location and size pass through
 * unchanged. It uses the FileType from the common file package, not the document package.
 */
package com.ibm.ega.document.converter

import com.ibm.ega.android.common.file.FileType
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.document.models.kvconnect.KvConnectAttachment
import com.ibm.ega.document.models.kvconnect.KvConnectAttachmentDTO
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class KvConnectAttachmentConverter @Inject constructor() :
    ModelConverter<KvConnectAttachmentDTO, KvConnectAttachment> {
    override fun from(objOf: KvConnectAttachment) = KvConnectAttachmentDTO(
        fileName = objOf.fileName.plainStringToBase64Value(),
        fileType = objOf.fileType.mimeType.plainStringToBase64Value(),
        location = objOf.location,
        size = objOf.size
    )

    /**
     * Only a missing fileName throws MappingException. A missing size becomes 0, and a missing
     * fileType falls back to PDF, as does any null result of findByMimeType.
     */
    override fun to(objFrom: KvConnectAttachmentDTO) = KvConnectAttachment(
        fileName = objFrom.fileName?.decoded
            ?: throw NetworkError.MappingException("fileName of Document must be not null"),
        fileType = objFrom.fileType?.let {
            FileType.findByMimeType(
                it.decoded
            )
        } ?: FileType.PDF,
        location = objFrom.location,
        size = objFrom.size ?: 0L
    )
}
