/*
 * Bundles a document file with its MIME type, names and optional comments.
 */
package com.ibm.health.contract.receiver.model

import java.io.File

data class DocumentDeliverable(
    val mimeType: String,
    val file: File,
    val fileName: String,
    val fileTitle: String,
    val comments: String?

) : DeliverableData
