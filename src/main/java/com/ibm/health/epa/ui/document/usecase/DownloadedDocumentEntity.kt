/*
 * Result of DownloadDocumentUseCase.execute: the possibly decoded bytes, the attachment metadata
 * and the final MIME type.
 */
package com.ibm.health.epa.ui.document.usecase

import com.ibm.epa.client.model.document.MimeType
import com.ibm.health.epa.ui.document.detail.AttachmentEntity

data class DownloadedDocumentEntity(val data: ByteArray, val attachmentEntity: AttachmentEntity, val mimeType: MimeType)
