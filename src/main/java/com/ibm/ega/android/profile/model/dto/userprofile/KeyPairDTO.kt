package com.ibm.ega.android.profile.model.dto.userprofile

import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.profile.model.item.userprofile.KeyItemPair
import com.ibm.health.common.annotations.KeepFields

/**
 * Representation of keys pair data transfer object.
 */
data class KeyPairDTO(
    val publicKey: KeyDTO?,
    val privateKey: KeyDTO?
) : KeepFields {

    /**
     *  Returns object representation of keys pair data.
     *
     *   @throws NetworkError.MappingException if [publicKey] or [privateKey] is null.
     */
    fun toItem(): KeyItemPair {
        // Local copies let the compiler smart-cast the nullable properties after the null check.
        val privateEncKeyDTO = privateKey
        val publicEncKeyDTO = publicKey
        if (privateEncKeyDTO != null && publicEncKeyDTO != null) {
            // The private key is mapped first, so if both halves lack fields, its MappingException
            // is the one thrown.
            val privateKey = privateEncKeyDTO.toItem()
            return KeyItemPair(
                publicKey = publicEncKeyDTO.toItem(),
                privateKey = privateKey
            )
        } else throw NetworkError.MappingException("Public key or private key are null")
    }
}
