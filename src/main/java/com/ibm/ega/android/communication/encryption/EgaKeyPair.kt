/*
 * Pairs a private with a public key; data-class equality lets it key EncryptionFacade's encryptor
 * cache.
 */
package com.ibm.ega.android.communication.encryption

import java.security.PrivateKey
import java.security.PublicKey

data class EgaKeyPair(val privateKey: PrivateKey, val publicKey: PublicKey)
