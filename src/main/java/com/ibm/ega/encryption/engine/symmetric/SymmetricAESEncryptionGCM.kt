package com.ibm.ega.encryption.engine.symmetric

import java.security.spec.AlgorithmParameterSpec
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * AES-GCM: a 12-byte IV, then the cipher text with its authentication tag of [gcmTagLength].
 */
class SymmetricAESEncryptionGCM(key: SecretKey, private val gcmTagLength: GCMTagLength) :
    SymmetricAESEncryption(key, "AES/GCM/NoPadding", IV_LENGTH) {

    /**
     * Encrypts with a new random key.
     */
    constructor(gcmTagLength: GCMTagLength) : this(generateKey(), gcmTagLength)

    enum class GCMTagLength(val bits: Int) {
        LENGTH_96_BIT(96),
        LENGTH_128_BIT(128)
    }

    override fun parameterSpec(iv: ByteArray): AlgorithmParameterSpec = GCMParameterSpec(gcmTagLength.bits, iv)

    override fun encryptionSize(plainSize: Int): Long = IV_LENGTH + plainSize.toLong() + gcmTagLength.bits / 8

    private companion object {
        const val IV_LENGTH = 12
    }
}
