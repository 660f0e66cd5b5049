/*
 * Entry points for opening a stored document by id or a KvConnectAttachment.
 */
package com.ibm.health.ega.ui.document.open

import com.ibm.ega.document.models.kvconnect.KvConnectAttachment

interface DocumentControl {
    fun openDocument(id: String)
    fun openKvConnectAttachment(attachment: KvConnectAttachment)
}
