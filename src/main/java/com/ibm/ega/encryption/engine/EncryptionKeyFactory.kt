/*
 * Defines RSA key handling and its only shown implementation, obtained through Creator. Keys leave
 * as PKCS#1 DER in Base64: the JCA encodings (X.509 for public keys, PKCS#8 for private keys) are
 * unwrapped to their inner RSA structure. On the way back, the numbers are read from that
 * structure and rebuilt with a KeyFactory.
 */
package com.ibm.ega.encryption.engine

import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.RSAPrivateCrtKeySpec
import java.security.spec.RSAPublicKeySpec
import java.util.Base64
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo
import org.bouncycastle.asn1.pkcs.RSAPrivateKey
import org.bouncycastle.asn1.pkcs.RSAPublicKey
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo

/**
 * Makes RSA key pairs and moves RSA keys to and from their PKCS#1 form (DER, Base64 without line
 * breaks), the form the keys are exchanged and stored in.
 */
interface EncryptionKeyFactory {
    fun generateKey(keySize: Int): KeyPair

    fun getPublicKeyInPKCS1(publicKey: PublicKey): String

    fun getPublicKeyFromPKCS1(publicKey: String): PublicKey

    fun getPrivateKeyInPKCS1(privateKey: PrivateKey): String

    fun getPrivateKeyFromPKCS1(privateKey: String): PrivateKey

    object Creator {
        fun create(): EncryptionKeyFactory = RSAKeyFactory()
    }
}

private class RSAKeyFactory : EncryptionKeyFactory {
    /**
     * This is a getter, so every use calls KeyFactory.getInstance again; no instance is held
     * between calls.
     */
    private val keyFactory: KeyFactory
        get() = KeyFactory.getInstance(ALGORITHM)

    /**
     * keySize is the modulus length in bits, for example 2048.
     */
    override fun generateKey(keySize: Int): KeyPair =
        KeyPairGenerator.getInstance(ALGORITHM).apply { initialize(keySize) }.generateKeyPair()

    override fun getPublicKeyInPKCS1(publicKey: PublicKey): String =
        encode(SubjectPublicKeyInfo.getInstance(publicKey.encoded).parsePublicKey().encoded)

    override fun getPublicKeyFromPKCS1(publicKey: String): PublicKey {
        val key = RSAPublicKey.getInstance(decode(publicKey))
        return keyFactory.generatePublic(RSAPublicKeySpec(key.modulus, key.publicExponent))
    }

    /**
     * privateKey.encoded is PKCS#8; parsePrivateKey yields the inner RSAPrivateKey, whose DER
     * becomes the output.
     */
    override fun getPrivateKeyInPKCS1(privateKey: PrivateKey): String =
        encode(PrivateKeyInfo.getInstance(privateKey.encoded).parsePrivateKey().toASN1Primitive().encoded)

    override fun getPrivateKeyFromPKCS1(privateKey: String): PrivateKey {
        val key = RSAPrivateKey.getInstance(decode(privateKey))
        // The CRT spec needs all eight values of the PKCS#1 structure, and a round trip with
        // getPrivateKeyInPKCS1 keeps every one of them.
        return keyFactory.generatePrivate(
            RSAPrivateCrtKeySpec(
                key.modulus, key.publicExponent, key.privateExponent, key.prime1, key.prime2,
                key.exponent1, key.exponent2, key.coefficient
            )
        )
    }

    private fun encode(der: ByteArray): String = Base64.getEncoder().encodeToString(der)

    /**
     * The MIME decoder also accepts Base64 with line breaks, although encode never writes any.
     */
    private fun decode(base64: String): ByteArray = Base64.getMimeDecoder().decode(base64)

    private companion object {
        const val ALGORITHM = "RSA"
    }
}
