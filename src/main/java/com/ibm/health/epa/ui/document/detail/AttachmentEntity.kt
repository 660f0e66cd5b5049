/*
 * Holds one attachment's title and file name, plus its MIME type, XML document type and size, each
 * of which may be null.
 */
package com.ibm.health.epa.ui.document.detail

import com.ibm.epa.client.model.document.MimeType
import com.ibm.health.epa.ui.document.mapper.DocumentType

data class AttachmentEntity(
    val title: String,
    val fileName: String,
    val mimeType: MimeType?,
    val xmlType: DocumentType?,
    val size: Long?,
)
