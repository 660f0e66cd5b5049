package com.ibm.ega.encryption.engine.symmetric

import java.io.InputStream
import java.io.OutputStream
import javax.crypto.SecretKey

/**
 * A symmetric cipher bound to one [key]. The encrypted form carries everything but the key (the
 * IV comes first), so what [encrypt] writes, [decrypt] reads back.
 */
interface SymmetricEncryptor {
    val key: SecretKey

    fun encrypt(plain: ByteArray): ByteArray

    fun decrypt(encrypted: ByteArray): ByteArray

    /**
     * What is written to the returned stream reaches [out] encrypted; closing it writes the rest.
     */
    fun encrypt(out: OutputStream): OutputStream

    fun decrypt(input: InputStream): InputStream

    /**
     * Size of the encrypted form of [plainSize] bytes.
     */
    fun encryptionSize(plainSize: Int): Long
}
