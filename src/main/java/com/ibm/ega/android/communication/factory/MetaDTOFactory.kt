package com.ibm.ega.android.communication.factory

import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.models.meta.MetaDTO
import java.security.NoSuchAlgorithmException
import javax.crypto.SecretKey
import org.threeten.bp.ZonedDateTime

/**
 * Factory which creates MetaDTO objects.
 */
class MetaDTOFactory {
    /**
     * Shared instance for callers without their own factory; the public constructor still allows
     * other instances.
     */
    companion object {
        private val instance = MetaDTOFactory()

        /**
         * The default MetaDTOFactory instance.
         */
        val default: MetaDTOFactory
            get() = instance
    }

    /**
     * Create a new MetaDTO from the provided parameters.
     * @param metaDtoVersion the version of the resulting MetaDTO.
     * @param encryptionFacade the EncryptionFacade instance used for the MetaDTO.
     * @param keyPair the key pair used for encryption/decryption.
     * @param symmetricKey the key used for encryption and decryption.
     * @param keyCreationDate date of creation of the key, defaults to [ZonedDateTime.now].
     */
    @Throws(NoSuchAlgorithmException::class)
    fun createDto(
        metaDtoVersion: MetaDTO.MetaDTOVersion,
        encryptionFacade: EncryptionFacade,
        keyPair: EgaKeyPair,
        symmetricKey: SecretKey,
        keyCreationDate: ZonedDateTime = ZonedDateTime.now()
    ): MetaDTO {
        // Delegates entirely to MetaDTO.from. The keyCreationDate default is evaluated on every
        // call, so each call that omits it gets the time of that call.
        return MetaDTO.from(
            metaDtoVersion,
            encryptionFacade,
            keyPair,
            symmetricKey,
            keyCreationDate
        )
    }
}
