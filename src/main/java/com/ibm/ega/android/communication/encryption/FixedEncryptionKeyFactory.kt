/*
 * Wraps another EncryptionKeyFactory and delegates every member to it except generateKey, which
 * ignores the requested size and returns the pair given at construction.
 */
package com.ibm.ega.android.communication.encryption

import com.ibm.ega.encryption.engine.EncryptionKeyFactory
import java.security.KeyPair
import java.security.PrivateKey
import java.security.PublicKey

/**
 * [EncryptionKeyFactory] which will always return a fixed key pair.
 */
class FixedEncryptionKeyFactory constructor(private val delegate: EncryptionKeyFactory, val fixedKeyPair: KeyPair) : EncryptionKeyFactory by delegate {

    override fun generateKey(keySize: Int): KeyPair {
        return fixedKeyPair
    }

}
