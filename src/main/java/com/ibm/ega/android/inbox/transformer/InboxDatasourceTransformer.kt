/*
 * Adapts inbox message DTOs for a standard network data source. It supplies the Gson types for one
 * DTO and for a list of DTOs, decrypts a DTO with a key pair through EncryptionFacade, and turns
 * the DTO into an InboxMessage through InboxMessageConverter.
 */
package com.ibm.ega.android.inbox.transformer

import arrow.core.Either
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.data.StandardNetworkDataSourceTransformer
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.inbox.data.converter.InboxMessageConverter
import com.ibm.ega.android.inbox.models.dto.InboxMessageDTO
import com.ibm.ega.android.inbox.models.item.InboxMessage
import java.lang.reflect.Type

class InboxDatasourceTransformer(private val encryptionFacade: EncryptionFacade, private val inboxMessageConverter: InboxMessageConverter): StandardNetworkDataSourceTransformer<InboxMessageDTO, InboxMessage> {

    /**
     * Anonymous TypeToken subclasses keep their generic argument at runtime, so the list type
     * still knows its element type despite erasure.
     */
    private val singleDTOType = object : TypeToken<InboxMessageDTO>() {}
    private val listDTOType = object : TypeToken<List<InboxMessageDTO>>() {}

    override fun dtoListType(): Type {
        return listDTOType.type
    }

    override fun dtoType(): Type {
        return singleDTOType.type
    }

    override fun decrypt(dto: InboxMessageDTO, using: EgaKeyPair): Either<EgaError, InboxMessageDTO> {
       // Hands the document's meta information to the facade along with the DTO and the key pair;
       // a failure comes back as a Left EgaError.
       return encryptionFacade.decrypt(dto, dto.documentDTO.metaInformation, using)
    }

    override fun toItem(dto: InboxMessageDTO): InboxMessage {
        return inboxMessageConverter.to(dto)
    }

}
