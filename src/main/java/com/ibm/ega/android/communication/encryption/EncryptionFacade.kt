/*
 * Ties the symmetric ciphers to the MetaDTO version and wraps signing and verification. For
 * decryption, decryptor(keyPair, metaDTO) unwraps the symmetric key held in the MetaDTO with an
 * asymmetric encryptor from a one-entry cache, then parses the version string to choose the
 * matching cipher, which decryptFieldsByAnnotation applies. The overload taking a
 * CertificateService checks the MetaDTO's signature first and decrypts only when it passes.
 * encrypt passes the default version to encryptDto, while sign, verify and decryptWithAnyVersion
 * work on raw data without a MetaDTO.
 */
package com.ibm.ega.android.communication.encryption

import android.util.LruCache
import arrow.core.Either
import arrow.core.flatMap
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.MetaDTO.MetaDTOVersion
import com.ibm.ega.encryption.engine.AsymmetricKeyEncryptor
import com.ibm.ega.encryption.engine.DataSignFactory
import com.ibm.ega.encryption.engine.exceptions.SymmetricKeyEncryptorException
import com.ibm.ega.encryption.engine.symmetric.SymmetricAESEncryptionCBC
import com.ibm.ega.encryption.engine.symmetric.SymmetricAESEncryptionGCM
import com.ibm.ega.encryption.engine.symmetric.SymmetricEncryptor
import io.reactivex.Single
import java.security.InvalidAlgorithmParameterException
import java.security.PrivateKey
import java.security.PublicKey
import javax.crypto.SecretKey

/**
 * Encrypts, decrypts, signs and verifies data, choosing the symmetric cipher by the MetaDTO version.
 */
class EncryptionFacade {

    // Caches the asymmetric encryptor of the most recently used key pair
    private val asymmetricEnryptors = object : LruCache<EgaKeyPair, AsymmetricKeyEncryptor>(1) {
        // LruCache calls this on a miss, so asymmetricEnryptors[keyPair] always yields an
        // encryptor. With capacity 1, alternating between two key pairs evicts and rebuilds the
        // encryptor each time, and EgaKeyPair equality decides what counts as a hit.
        override fun create(keyPair: EgaKeyPair): AsymmetricKeyEncryptor =
            AsymmetricKeyEncryptor(keyPair.publicKey, keyPair.privateKey)
    }

    /**
     * Decrypts without checking the signature. A null metaDTO makes decryptor throw
     * MetaInformationMissingException while the argument is evaluated, before
     * decryptFieldsByAnnotation runs, so it arrives as an exception and not as a Left.
     */
    fun <T : Any> decrypt(
        encrypted: T,
        metaDTO: MetaDTO?,
        keyPair: EgaKeyPair
    ): Either<EgaError, T> {
        return decryptFieldsByAnnotation(encrypted, decryptor(keyPair, metaDTO))
    }

    /**
     * The work runs on subscription, and the Single succeeds with the first version whose
     * decryptor does not throw SymmetricKeyEncryptorException; any other exception ends the loop
     * at once as the Single's error.
     */
    fun decryptWithAnyVersion(data: ByteArray, secretKey: SecretKey, minVersion: MetaDTOVersion): Single<ByteArray> {
        return Single.fromCallable {
            // Tries the versions in order until one decrypts, giving up after minVersion
            for (version in MetaDTOVersion.orderedVersions) {
                try {
                    val decryptor = this.decryptor(secretKey, version)
                    return@fromCallable decryptor.decrypt(data)
                } catch (e: SymmetricKeyEncryptorException) {
                    // Versions that come after minVersion in orderedVersions are never tried.
                    if (version == minVersion) break
                }
            }
            // Reached when every tried version failed, and delivered as the Single's error.
            throw SymmetricKeyEncryptorException("Could not decrypt the private key with any of the decryptors")
        }
    }

    /**
     * Maps each version to the cipher settings its data was written with; the when must cover
     * every MetaDTOVersion, so a new version does not compile until it is mapped here.
     */
    fun decryptor(symKey: SecretKey, metaDtoVersion: MetaDTOVersion): SymmetricEncryptor =
        when (metaDtoVersion) {
            MetaDTOVersion.Version1 -> SymmetricAESEncryptionCBC(symKey)
            MetaDTOVersion.Version2 -> SymmetricAESEncryptionGCM(symKey, SymmetricAESEncryptionGCM.GCMTagLength.LENGTH_96_BIT)
            MetaDTOVersion.Version3 -> SymmetricAESEncryptionGCM(symKey, SymmetricAESEncryptionGCM.GCMTagLength.LENGTH_128_BIT)
        }

    /**
     * Hands off to encryptDto with the current default version; transform lets callers combine the
     * model with the MetaDTO and by default returns the model unchanged.
     */
    fun <T : Any> encrypt(
        plain: T,
        metaDto: MetaDTO?,
        keyPair: EgaKeyPair,
        metaDTOFactory: MetaDTOFactory,
        transform: (T, MetaDTO) -> T = { model, _ -> model }
    ): Either<EgaError, T> = encryptDto(
        metaDtoVersion,
        plain,
        metaDto,
        keyPair,
        this,
        metaDTOFactory,
        createObjectWithMetaDTO = transform
    )

    fun encryptSymmetricKey(symmetricKeyPlain: SecretKey, publicKey: PublicKey): Base64Value =
        EncryptSymmetricKey(symmetricKeyPlain, publicKey)

    /**
     * Takes no key here, unlike encryptor(secretKey), and always uses AES-GCM with a 128-bit tag,
     * the same settings that decryptor maps to Version3.
     */
    fun encryptor(): SymmetricEncryptor = SymmetricAESEncryptionGCM(SymmetricAESEncryptionGCM.GCMTagLength.LENGTH_128_BIT)

    /**
     * Read again on each access, so it always follows MetaDTOVersion.default.
     */
    val metaDtoVersion: MetaDTOVersion
        get() = MetaDTOVersion.default

    /**
     * Signs the decoded bytes of data, not its Base64 text, and returns the signature
     * Base64-encoded; verify works on the same byte form.
     */
    fun sign(privateKey: PrivateKey, data: Base64Value): Base64Value = Base64Value.from(
        DataSignFactory().sign(data.byteArray, privateKey)
    )

    /**
     * Verifies before decrypting. A null metaDTO gives Left MetaInformationMissingException, a
     * Left from verifySignature passes straight through, and false gives Left
     * SignatureCheckException. Only true reaches decryptor, so the symmetric key is unwrapped only
     * after the signature passes.
     */
    fun <T : Any> decrypt(
        encrypted: T,
        metaDTO: MetaDTO?,
        keyPair: EgaKeyPair,
        dataSignFactory: DataSignFactory = DataSignFactory(),
        certificateService: CertificateService
    ): Either<EgaError, T> {
        return metaDTO?.let { metaDTO ->
            metaDTO.verifySignature(
                dataSignFactory,
                keyPair.publicKey,
                certificateService
            ).flatMap { verificationSuccessful ->
                if (verificationSuccessful) {
                    decryptFieldsByAnnotation(
                        encrypted, decryptor(
                            keyPair,
                            metaDTO
                        )
                    )
                } else {
                    Either.Left(ErrorType.exception(SignatureCheckException(encrypted)))
                }
            }
        } ?: Either.Left(
            ErrorType.exception(MetaInformationMissingException("metaDTO must not be null"))
        )
    }

    /**
     * Checks the decoded bytes of data against the decoded signature bytes, the counterpart of
     * sign.
     */
    fun verify(data: Base64Value, signature: Base64Value, publicKey: PublicKey): Boolean =
        DataSignFactory().verify(data.byteArray, signature.byteArray, publicKey)

    /**
     * Accepts only a key whose algorithm name is exactly "AES"; any other, for example "DES",
     * raises InvalidAlgorithmParameterException and no cipher is built.
     */
    fun encryptor(secretKey: SecretKey): SymmetricEncryptor {
        if (secretKey.algorithm == "AES") {
            return SymmetricAESEncryptionGCM(secretKey, SymmetricAESEncryptionGCM.GCMTagLength.LENGTH_128_BIT)
        } else {
            throw InvalidAlgorithmParameterException()
        }
    }

    /**
     * Unwraps the MetaDTO's symmetric key with the cached asymmetric encryptor for keyPair, then
     * picks the cipher from the MetaDTO's version string.
     */
    fun decryptor(keyPair: EgaKeyPair, metaDTO: MetaDTO?): SymmetricEncryptor = metaDTO?.let {
        decryptor(it.decryptSymmetricKey(asymmetricEnryptors[keyPair]), it.version.parseVersion())
    } ?: throw MetaInformationMissingException("metaDTO is null")

    /**
     * The match is case-sensitive, so "version_1" falls back to MetaDTOVersion.default like any
     * unknown string.
     */
    private fun String.parseVersion(): MetaDTOVersion =
        when (this) {
            "VERSION_1" -> MetaDTOVersion.Version1
            "VERSION_2" -> MetaDTOVersion.Version2
            "VERSION_3" -> MetaDTOVersion.Version3
            else -> MetaDTOVersion.default
        }
}
