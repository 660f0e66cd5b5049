/*
 * Implements SymmetricEncryptor for AES once for both subclasses: each message gets ivLength
 * random bytes from a shared SecureRandom, which encrypt puts before the cipher output and decrypt
 * reads back from the front. Subclasses choose the transformation, the IV length and the parameter
 * spec. Security and argument errors are rethrown as SymmetricKeyEncryptorException.
 */
package com.ibm.ega.encryption.engine.symmetric

import com.ibm.ega.encryption.engine.exceptions.SymmetricKeyEncryptorException
import java.io.DataInputStream
import java.io.InputStream
import java.io.OutputStream
import java.security.GeneralSecurityException
import java.security.SecureRandom
import java.security.spec.AlgorithmParameterSpec
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * AES with a fresh random IV per message, written in front of the cipher text.
 */
abstract class SymmetricAESEncryption(
    final override val key: SecretKey,
    private val transformation: String,
    private val ivLength: Int
) : SymmetricEncryptor {

    protected abstract fun parameterSpec(iv: ByteArray): AlgorithmParameterSpec

    private fun cipher(mode: Int, iv: ByteArray): Cipher = guarded("set up $transformation") {
        Cipher.getInstance(transformation).apply { init(mode, key, parameterSpec(iv)) }
    }

    private fun newIv() = ByteArray(ivLength).also { random.nextBytes(it) }

    override fun encrypt(plain: ByteArray): ByteArray {
        val iv = newIv()
        // A new IV is made for every call; for example, GCM with a 128-bit tag turns 20 plain
        // bytes into 12 + 20 + 16 = 48 bytes.
        return iv + guarded("encrypt") { cipher(Cipher.ENCRYPT_MODE, iv).doFinal(plain) }
    }

    override fun decrypt(encrypted: ByteArray): ByteArray {
        // With an ivLength of 12, for example, a 30-byte input gives IV bytes 0–11 and 18 cipher
        // bytes starting at offset 12.
        if (encrypted.size < ivLength) throw SymmetricKeyEncryptorException("Encrypted data is shorter than its IV")
        val iv = encrypted.copyOfRange(0, ivLength)
        return guarded("decrypt") {
            cipher(Cipher.DECRYPT_MODE, iv).doFinal(encrypted, ivLength, encrypted.size - ivLength)
        }
    }

    override fun encrypt(out: OutputStream): OutputStream {
        val iv = newIv()
        // The IV is written to out at once; the caller must close the returned stream so the
        // cipher's final block or tag is written.
        out.write(iv)
        return CipherOutputStream(out, cipher(Cipher.ENCRYPT_MODE, iv))
    }

    override fun decrypt(input: InputStream): InputStream {
        val iv = ByteArray(ivLength)
        // readFully takes exactly ivLength bytes and throws EOFException if the stream ends
        // sooner; the rest of input is the cipher text.
        DataInputStream(input).readFully(iv)
        return CipherInputStream(input, cipher(Cipher.DECRYPT_MODE, iv))
    }

    protected fun <T> guarded(action: String, block: () -> T): T = try {
        block()
    } catch (e: GeneralSecurityException) {
        throw SymmetricKeyEncryptorException("Unable to $action with AES", e)
    } catch (e: IllegalArgumentException) {
        throw SymmetricKeyEncryptorException("Unable to $action with AES", e)
    }

    companion object {
        /**
         * The size is in bits, so generated keys are 32 bytes long.
         */
        private const val KEY_SIZE = 256
        private val random = SecureRandom()

        /**
         * A new random AES key.
         */
        fun generateKey(): SecretKey = try {
            KeyGenerator.getInstance("AES").apply { init(KEY_SIZE, random) }.generateKey()
        } catch (e: GeneralSecurityException) {
            throw SymmetricKeyEncryptorException("Unable to generate an AES key", e)
        }
    }
}
