package com.ibm.ega.encryption.engine

import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.MGF1ParameterSpec
import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource

/**
 * RSA with OAEP (SHA-256) padding: encrypts small data such as symmetric keys with [publicKey] and
 * decrypts it with [privateKey]. One instance holds its ciphers, so callers share it under a lock.
 */
class AsymmetricKeyEncryptor(private val publicKey: PublicKey, private val privateKey: PrivateKey? = null) {

    private val encryptCipher by lazy { cipher(Cipher.ENCRYPT_MODE, publicKey) }
    private val decryptCipher by lazy {
        cipher(Cipher.DECRYPT_MODE, checkNotNull(privateKey) { "Decryption needs the private key" })
    }

    fun encrypt(plain: ByteArray): ByteArray = encryptCipher.doFinal(plain)

    fun decrypt(encrypted: ByteArray): ByteArray = decryptCipher.doFinal(encrypted)

    private fun cipher(mode: Int, key: java.security.Key): Cipher =
        Cipher.getInstance(TRANSFORMATION).apply { init(mode, key, OAEP_SPEC) }

    private companion object {
        const val TRANSFORMATION = "RSA/ECB/OAEPPadding"
        val OAEP_SPEC = OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT)
    }
}
