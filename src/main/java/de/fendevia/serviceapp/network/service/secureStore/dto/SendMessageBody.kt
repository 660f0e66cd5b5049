/*
 * Holds five nullable text fields for a message reply, with data-class equality and copy.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class SendMessageBody(
    val kvnr: String?,
    val replyMessage: String?,
    val replyMessageSubject: String?,
    val documentCategoryTitle: String?,
    val documentId: String?
)
