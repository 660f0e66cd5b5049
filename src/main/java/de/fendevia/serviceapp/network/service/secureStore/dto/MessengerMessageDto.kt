/*
 * Converts messenger messages between the network shape and the Realm-backed MessengerMessage
 * model. toDbMessage builds a fresh MessengerMessage by copying the shared fields. When the
 * received text or sender is null, it fills them from the outgoing-message fields. It also derives
 * createdDate and isRead. fromDbMessage copies the stored fields back into a DTO.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

import de.fendevia.serviceapp.data.model.MessengerAttachment
import de.fendevia.serviceapp.data.model.MessengerMessage
import de.fendevia.serviceapp.network.NetworkCore
import io.realm.RealmList

data class MessengerMessageDto(
    var id: Long? = null,
    var created: String? = null,
    var recipient: String? = null,
    var sender: String? = null,
    var messageContent: String? = null,
    var readTime: String? = null,
    var shipped: String? = null,
    var delivered: String? = null,
    var answered: String? = null,

    var name: String? = null,
    var firstname: String? = null,
    var clerkName: String? = null,
    var attachments: RealmList<MessengerAttachment>? = null,

    // What the app sends with a new message (MessengerFragment.sendMessage).
    var dateInString: String? = null,
    var owner: String? = null,
    var kvNr: String? = null,
    var message: String? = null,
    var inquirerFirstname: String? = null,
    var inquirerSurname: String? = null
) {
    fun toDbMessage() = MessengerMessage().apply {
        answered = this@MessengerMessageDto.answered
        // The same RealmList instance is assigned, not a copy of its elements.
        attachments = this@MessengerMessageDto.attachments
        clerkName = this@MessengerMessageDto.clerkName
        created = this@MessengerMessageDto.created
        // createdDate is derived from the created string, so both come from one source value.
        createdDate = NetworkCore.getHEKBackendDateIn(this@MessengerMessageDto.created)
        firstname = this@MessengerMessageDto.firstname
        // A missing id becomes 0.
        id = this@MessengerMessageDto.id ?: 0
        // Any non-null delivered value marks the message read; readTime is not consulted.
        isRead = this@MessengerMessageDto.delivered != null
        // A message the app sends carries its text in message and its sender in kvNr.
        messageContent = this@MessengerMessageDto.messageContent ?: this@MessengerMessageDto.message
        name = this@MessengerMessageDto.name
        readTime = this@MessengerMessageDto.readTime
        recipient = this@MessengerMessageDto.recipient
        sender = this@MessengerMessageDto.sender ?: this@MessengerMessageDto.kvNr
        shipped = this@MessengerMessageDto.shipped
    }

    companion object {
        /**
         * Only the stored fields are copied; delivered and every outgoing field stay null, so
         * passing the result back through toDbMessage yields isRead false.
         */
        fun fromDbMessage(messageDb: MessengerMessage) = MessengerMessageDto(
            answered = messageDb.answered,
            attachments = messageDb.attachments,
            clerkName = messageDb.clerkName,
            created = messageDb.created,
            firstname = messageDb.firstname,
            id = messageDb.id,
            messageContent = messageDb.messageContent,
            name = messageDb.name,
            readTime = messageDb.readTime,
            recipient = messageDb.recipient,
            sender = messageDb.sender,
            shipped = messageDb.shipped,
        )
    }
}
