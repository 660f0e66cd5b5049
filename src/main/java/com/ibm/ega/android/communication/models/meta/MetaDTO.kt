/*
 * Encryption metadata for communication records: a version, optional timestamps and a security
 * model holding an encrypted symmetric key plus its signature. The companion's from encrypts and
 * signs a key for the user. decryptSymmetricKey recovers that key. verifySignature checks the
 * signature with a key chosen by author. isValid checks only that required fields are filled, not
 * the cryptography.
 */
package com.ibm.ega.android.communication.models.meta

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.encryption.decrypt
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.encryption.engine.AsymmetricKeyEncryptor
import com.ibm.ega.encryption.engine.DataSignFactory
import com.ibm.health.common.annotations.KeepFields
import java.security.PublicKey
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import org.threeten.bp.ZonedDateTime

/**
 * Main wrapper for communication encryption meta data.
 */
data class MetaDTO(
    val version: String,
    val userId: String? = null,
    val created: String? = null,
    val lastUpdate: String? = null,
    val sortDate: String? = null,
    val securityModel: SecurityDTO,
    val contentProviderDetails: ContentProviderDetailsDTO? = null
) : KeepFields {

    /**
     * Creates a [SecretKey] via decrypted [UserEncryptionKeyDTO.symKey].
     */
    internal fun decryptSymmetricKey(keyEncryptor: AsymmetricKeyEncryptor): SecretKey =
        synchronized(keyEncryptor) {
            // Locking on the encryptor serializes concurrent decryptions that share it; the
            // decrypted bytes become raw AES key material.
            SecretKeySpec(securityModel.ownerKey.symKey.decrypt(keyEncryptor).byteArray, "AES")
        }

    fun isValid(): Boolean {
        // Only presence is checked: version, signature and encrypted key must be non-empty, and
        // ownerKey.created non-null and non-empty; userId, timestamps and author are ignored.
        return version.isNotEmpty() &&
                securityModel.signedSymKey.encoded.isNotEmpty() &&
                !(securityModel.ownerKey.created.isNullOrEmpty()) &&
                securityModel.ownerKey.symKey.encoded.isNotEmpty()
    }

    /**
     * The result is Left only when a call throws; otherwise Right carries the verification
     * outcome, or true when no check applies.
     */
    fun verifySignature(
        dataSignFactory: DataSignFactory,
        publicKey: PublicKey,
        certificateService: CertificateService
    ): Either<EgaError, Boolean> =
        try {
            // User-authored data is checked with the caller's public key; authors matching neither
            // case pass without verification.
            when (Author.author(securityModel.author)) {
                is Author.User -> dataSignFactory.verifySymKeySignature(securityModel, publicKey)
                is Author.Insurance -> {
                    // Insurance data is checked with the key the certificate service resolves; if
                    // that lookup yields null, the result is true.
                    certificateService.getPublicKey(Author.author(securityModel.author))?.let {
                        dataSignFactory.verifySymKeySignature(securityModel, it)
                    } ?: true
                }
                else -> true
            }.right()
        } catch (e: Exception) {
            ErrorType.exception(e).left()
        }

    companion object {

        /**
         * Only version and securityModel are filled; userId, timestamps and provider details stay
         * null, and keyCreationDate defaults to the moment of the call.
         */
        fun from(
            metaDTOVersion: MetaDTOVersion,
            encryptionFacade: EncryptionFacade,
            keyPair: EgaKeyPair,
            symmetricKey: SecretKey,
            keyCreationDate: ZonedDateTime = ZonedDateTime.now()
        ): MetaDTO {
            // The signature covers this encrypted key, the same bytes verifySymKeySignature later
            // checks against ownerKey.symKey.
            val encryptedSymmetricKey = encryptionFacade.encryptSymmetricKey(symmetricKey, keyPair.publicKey)
            return MetaDTO(
                metaDTOVersion.toDtoValue(),
                securityModel = SecurityDTO(
                    ownerKey = UserEncryptionKeyDTO(
                        symKey = encryptedSymmetricKey,
                        created = keyCreationDate.toDtoValue()
                    ),
                    signedSymKey = encryptionFacade.sign(
                        keyPair.privateKey,
                        encryptedSymmetricKey
                    ),
                    author = "USER"
                )
            )
        }
    }

    /**
     * Defines the meta data version for given internal [MetaDTO] mapper.
     */
    sealed class MetaDTOVersion {

        companion object {

            /**
             * Newest version first, so the default resolves to Version3; lazy construction defers
             * reading the nested objects until first access rather than during companion
             * initialization.
             */
            private val orderedVersionsLazy: Lazy<List<MetaDTOVersion>> =
                lazy {
                    listOf(
                        Version3,
                        Version2,
                        Version1
                    )
                }

            private val defaultVersionLazy: Lazy<MetaDTOVersion> =
                lazy { orderedVersions.first() }

            val orderedVersions: List<MetaDTOVersion>
                get() = orderedVersionsLazy.value

            /**
             * Unambiguous version [MetaDTOVersion] to use if no version is given.
             */
            val default: MetaDTOVersion
                get() = defaultVersionLazy.value
        }

        object Version1 : MetaDTOVersion()

        object Version2 : MetaDTOVersion()

        object Version3 : MetaDTOVersion()

        /**
         * The when is exhaustive over the sealed subclasses, so adding a version fails to compile
         * until it gets a string here.
         */
        fun toDtoValue(): String = when (this) {
            is Version1 -> "VERSION_1"
            is Version2 -> "VERSION_2"
            is Version3 -> "VERSION_3"
        }
    }
}
