/*
 * Saves, loads and deletes an asymmetric key pair in a KeyStore under an alias made of a fixed
 * prefix plus the caller's tag. Each function calls load(null) first so that the store is
 * initialised before it is used.
 */
package com.ibm.ega.android.communication.encryption

import com.ibm.ega.encryption.engine.CertificateGenerator
import java.security.KeyPair
import java.security.KeyStore
import java.security.cert.X509Certificate

private val aliasPrefix = "ega_asymmetric_key_"

fun KeyStore.KeyPair(keyTag: String): EgaKeyPair {
    load(null)

    // The cast throws if the alias is missing or holds another entry type; the public key comes
    // from the stored certificate.
    val entry = getEntry(aliasPrefix + keyTag, null) as KeyStore.PrivateKeyEntry
    return EgaKeyPair(entry.privateKey, entry.certificate.publicKey)
}

fun KeyStore.deleteAsymmetricKeyPair(keyTag: String) {
    load(null)

    deleteEntry(aliasPrefix + keyTag)
}

fun KeyStore.saveAsymmetricKeyPair(keyTag: String, keyPair: KeyPair, certGenerator: CertificateGenerator = CertificateGenerator()) {
    load(null)

    // In order to store an PrivateKey we need an certificate to go with it
    val certificate = certGenerator.generate(keyPair)
    // The key is stored without a password.
    setKeyEntry(aliasPrefix + keyTag, keyPair.private, null, arrayOf<X509Certificate>(certificate))
}
