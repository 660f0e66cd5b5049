package com.ibm.ega.encryption.engine

import java.security.PrivateKey
import java.security.PublicKey
import java.security.Signature

/**
 * Signs data with a private RSA key (SHA-256 with RSA) and checks such signatures.
 */
class DataSignFactory {

    fun sign(data: ByteArray, privateKey: PrivateKey): ByteArray =
        Signature.getInstance(ALGORITHM).run {
            initSign(privateKey)
            update(data)
            sign()
        }

    fun verify(data: ByteArray, signature: ByteArray, publicKey: PublicKey): Boolean =
        Signature.getInstance(ALGORITHM).run {
            initVerify(publicKey)
            update(data)
            verify(signature)
        }

    private companion object {
        const val ALGORITHM = "SHA256withRSA"
    }
}
