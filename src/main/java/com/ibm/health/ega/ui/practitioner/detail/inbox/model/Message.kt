/*
 * Holds one inbox message for display: its download link, file data, note and vendor type, plus
 * the originalMessage it came from; isNew defaults to false.
 */
package com.ibm.health.ega.ui.practitioner.detail.inbox.model

import com.ibm.ega.android.inbox.models.item.InboxMessage
import java.io.File

data class Message(
    val id: String,
    val clientId: String,
    val downloadLink: String,
    val vendorType: MessageType?,
    val title: String?,
    val fileName: String?,
    val fileType: String?,
    val file: File?,
    val note: String?,
    val creationDate: String?,
    val isNew: Boolean = false,
    val originalMessage: InboxMessage?
)
