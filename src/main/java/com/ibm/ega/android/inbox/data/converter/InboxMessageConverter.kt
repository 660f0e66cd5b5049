/*
 * Converts inbox messages between the network DTO and the app item in both directions. The id,
 * document link, vendor type and client id are copied unchanged, and the nested document is handed
 * to the injected DocumentConverter.
 */
package com.ibm.ega.android.inbox.data.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.inbox.models.dto.InboxMessageDTO
import com.ibm.ega.android.inbox.models.item.InboxMessage
import com.ibm.ega.document.converter.DocumentConverter

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class InboxMessageConverter @Inject constructor(
    private val documentConverter: DocumentConverter
) : ModelConverter<InboxMessageDTO, InboxMessage> {

    /**
     * Item to DTO: the item's document becomes the DTO's documentDTO through the document
     * converter.
     */
    override fun from(objOf: InboxMessage): InboxMessageDTO {
        return InboxMessageDTO(
            id = objOf.id,
            documentLink = objOf.documentLink,
            documentVendorType = objOf.documentVendorType,
            clientId = objOf.clientId,
            documentDTO = documentConverter.from(objOf.document)
        )
    }

    /**
     * DTO to item: the reverse of from, so a round trip leaves the copied scalar fields as they
     * were.
     */
    override fun to(objFrom: InboxMessageDTO): InboxMessage {
        return InboxMessage(
            id = objFrom.id,
            document = documentConverter.to(objFrom.documentDTO),
            documentLink = objFrom.documentLink,
            clientId = objFrom.clientId,
            documentVendorType = objFrom.documentVendorType
        )
    }

}
