/*
 * Builds encryptors from an RSA public key, given either as a key object or as a Base64 X.509
 * string. The nested Factory turns strings into keys, and encrypt delegates to the wrapped
 * AsymmetricKeyEncryptor and returns single-line Base64 text.
 */
package com.ibm.ega.android.communication.encryption

import android.util.Base64
import com.ibm.ega.encryption.engine.AsymmetricKeyEncryptor
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec

/** Encryptor based on a public key. */
class PublicKeyEncryptor(val encryptor: AsymmetricKeyEncryptor) {

    class Factory {

        fun newInstance(publicKey: PublicKey): PublicKeyEncryptor =
            PublicKeyEncryptor(AsymmetricKeyEncryptor(publicKey))

        fun newInstance(x509PublicKey: String): PublicKeyEncryptor =
            newInstance(publicKeyFromString(x509PublicKey))

        companion object {
            private val defaultInstance = Factory()
            @Deprecated("Use DI instead")
            val default: Factory
                get() = defaultInstance

            // Expects Base64 of an X.509-encoded key. A malformed or non-RSA key makes
            // generatePublic throw.
            fun publicKeyFromString(publicKeyString: String): PublicKey {
                val keyBytes = Base64.decode(publicKeyString, Base64.NO_WRAP)
                val keySpec = X509EncodedKeySpec(keyBytes)
                val keyFactory = KeyFactory.getInstance("RSA")
                return keyFactory.generatePublic(keySpec)
            }
        }
    }

    /**
     * Encodes the string as UTF-8 before encrypting.
     */
    fun encrypt(data: String) = encrypt(data.toByteArray())

    fun encrypt(data: ByteArray) = Base64.encodeToString(encryptor.encrypt(data), Base64.NO_WRAP)

}
