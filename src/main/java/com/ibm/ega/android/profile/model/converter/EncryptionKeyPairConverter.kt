/*
 * Converts an internal key pair into its DTO form by calling toDTO on the public key and on the
 * private key. Reading a received pair back is not supported.
 */
package com.ibm.ega.android.profile.model.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.profile.model.dto.userprofile.KeyPairDTO
import com.ibm.ega.android.profile.model.item.userprofile.KeyItemPair

/**
 * Converter which takes care about all differences between internal [KeyItemPair] and received [KeyPairDTO].
 *
 */
class EncryptionKeyPairConverter : ModelConverter<KeyPairDTO, KeyItemPair> {

    override fun from(objOf: KeyItemPair): KeyPairDTO = KeyPairDTO(
        publicKey = objOf.publicKey.toDTO(),
        privateKey = objOf.privateKey.toDTO()
    )

    /**
     * Always throws, so incoming key pairs cannot be read through this class.
     */
    override fun to(objFrom: KeyPairDTO): KeyItemPair {
        throw UnsupportedOperationException()
    }
}
