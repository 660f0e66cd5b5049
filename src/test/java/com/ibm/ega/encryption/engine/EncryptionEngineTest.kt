/*
 * Encodes an RSA key pair to PKCS#1 and decodes it again, then shows that the decoded keys still
 * encrypt, decrypt, sign and verify. A second test checks the generated certificate. Both tests
 * share one 2048-bit pair.
 */
package com.ibm.ega.encryption.engine

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class EncryptionEngineTest {
    private val factory = EncryptionKeyFactory.Creator.create()
    private val keyPair = factory.generateKey(2048)

    @Test
    fun keysSurviveTheirPkcs1FormAndStillDecryptAndVerify() {
        val publicKey = factory.getPublicKeyFromPKCS1(factory.getPublicKeyInPKCS1(keyPair.public))
        val privateKey = factory.getPrivateKeyFromPKCS1(factory.getPrivateKeyInPKCS1(keyPair.private))
        assertEquals(keyPair.public, publicKey)

        val symmetricKey = ByteArray(32) { it.toByte() }
        val encrypted = AsymmetricKeyEncryptor(publicKey).encrypt(symmetricKey)
        assertArrayEquals(symmetricKey, AsymmetricKeyEncryptor(keyPair.public, privateKey).decrypt(encrypted))

        val signature = DataSignFactory().sign(symmetricKey, privateKey)
        assertTrue(DataSignFactory().verify(symmetricKey, signature, keyPair.public))
        // Reversing the signed bytes must make verification fail, so the check depends on the
        // content and not only on the key.
        assertFalse(DataSignFactory().verify(symmetricKey.reversedArray(), signature, keyPair.public))
    }

    @Test
    fun certificateIsSelfSignedForTheKeyPair() {
        val certificate = CertificateGenerator().generate(keyPair)
        assertEquals(keyPair.public, certificate.publicKey)
        // verify throws unless this pair's private key signed the certificate, and checkValidity
        // throws if the current time is outside its validity period.
        certificate.verify(keyPair.public)
        certificate.checkValidity()
    }
}
