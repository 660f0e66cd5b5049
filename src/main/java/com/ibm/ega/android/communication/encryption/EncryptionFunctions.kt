package com.ibm.ega.android.communication.encryption

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.engine.AsymmetricKeyEncryptor
import com.ibm.ega.encryption.engine.DataSignFactory
import com.ibm.ega.encryption.engine.symmetric.SymmetricEncryptor
import java.security.PrivateKey
import java.security.PublicKey
import javax.crypto.SecretKey

/**
 * Encrypt [symmetricKeyPlain] with [publicKey]
 * @return encrypted symmetric key base 64 encoded
 */
fun EncryptSymmetricKey(
    symmetricKeyPlain: SecretKey,
    publicKey: PublicKey
): Base64Value {
    val encryptor = AsymmetricKeyEncryptor(publicKey)
    // Only the raw encoded bytes of the secret key are encrypted; the result is wrapped as a
    // Base64Value.
    return Base64Value.from(encryptor.encrypt(symmetricKeyPlain.encoded))
}

/** Decrypts this value with [aSymmetricKeyEncryptor]. */
fun Base64Value.decrypt(aSymmetricKeyEncryptor: AsymmetricKeyEncryptor): Base64Value {
    return Base64Value.from(aSymmetricKeyEncryptor.decrypt(byteArray))
}

/**
 * @param objectToDecrypt object whose annotated fields are decrypted
 * @param symmetricKeyDecryptor will decrypt already encrypted fields with a symmetric encryption engine
 * @param encryptedAnnotationProcessor The processor that searches and processes the annotated fields.
 */
fun <T : Any> decryptFieldsByAnnotation(
    objectToDecrypt: T,
    symmetricKeyDecryptor: SymmetricEncryptor,
    encryptedAnnotationProcessor: EncryptedAnnotationProcessor = EncryptedAnnotationProcessor.default()
): Either<EgaError, T> {
    return encryptedAnnotationProcessor.decrypt(
        objectToDecrypt,
        symmetricKeyDecryptor
    )
}

/** Checks if the [existing] meta dto value is same as of [metaDtoVersion], if not, a new instance is generated. */
fun <T : Any> encryptDto(
    metaDtoVersion: MetaDTO.MetaDTOVersion,
    plain: T,
    existing: MetaDTO?,
    keyPair: EgaKeyPair,
    encryptionFacade: EncryptionFacade,
    metaDTOFactory: MetaDTOFactory,
    encryptedAnnotationProcessor: EncryptedAnnotationProcessor = EncryptedAnnotationProcessor.default(),
    createObjectWithMetaDTO: (T, MetaDTO) -> T
): Either<EgaError, T> {
    // An existing DTO is reused only when its version equals metaDtoVersion.toDtoValue(); a null
    // or mismatched one is replaced by a new DTO built with the facade's current symmetric key.
    val dto = existing.takeIf { existing?.version == metaDtoVersion.toDtoValue() }
        ?: metaDTOFactory.createDto(
            metaDtoVersion,
            encryptionFacade,
            keyPair,
            encryptionFacade.encryptor().key
        )

    // Fields are processed with the engine derived from keyPair and the chosen dto, so the result
    // always carries the same dto that governed its fields.
    return encryptedAnnotationProcessor.encrypt(plain, encryptionFacade.decryptor(keyPair, dto)).map {
        createObjectWithMetaDTO(it, dto)
    }
}

// Signatures

fun Base64Value.sign(privateKey: PrivateKey) =
    DataSignFactory().sign(byteArray, privateKey)

/**
 * Like sign, this creates a fresh DataSignFactory on every call.
 */
fun Base64Value.verify(signature: Base64Value, publicKey: PublicKey) =
    DataSignFactory().verify(byteArray, signature.byteArray, publicKey)
