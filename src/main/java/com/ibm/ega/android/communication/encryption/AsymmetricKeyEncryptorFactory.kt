/*
 * Builds asymmetric encryptors from either a JDK KeyPair or an EgaKeyPair; both overloads hand the
 * public key first and the private key second, whatever order the pair stores them in.
 */
package com.ibm.ega.android.communication.encryption

import com.ibm.ega.encryption.engine.AsymmetricKeyEncryptor
import java.security.KeyPair

class AsymmetricKeyEncryptorFactory {
    fun newInstance(keyPair: KeyPair): AsymmetricKeyEncryptor = AsymmetricKeyEncryptor(keyPair.public, keyPair.private)
    fun newInstance(keyPair: EgaKeyPair): AsymmetricKeyEncryptor = AsymmetricKeyEncryptor(keyPair.publicKey, keyPair.privateKey)

    companion object {
        @Deprecated(message = "Inject this")
        val default: AsymmetricKeyEncryptorFactory = AsymmetricKeyEncryptorFactory()
    }
}
