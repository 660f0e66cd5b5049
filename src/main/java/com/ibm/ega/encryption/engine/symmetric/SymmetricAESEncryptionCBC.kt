package com.ibm.ega.encryption.engine.symmetric

import java.security.spec.AlgorithmParameterSpec
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/**
 * AES-CBC with PKCS#5 padding: a 16-byte IV, then the padded cipher text.
 */
class SymmetricAESEncryptionCBC(key: SecretKey) : SymmetricAESEncryption(key, "AES/CBC/PKCS5Padding", BLOCK_SIZE) {

    override fun parameterSpec(iv: ByteArray): AlgorithmParameterSpec = IvParameterSpec(iv)

    override fun encryptionSize(plainSize: Int): Long = BLOCK_SIZE + (plainSize / BLOCK_SIZE + 1L) * BLOCK_SIZE

    private companion object {
        const val BLOCK_SIZE = 16
    }
}
