/*
 * Bundles a public key, an encrypted private-key byte array and a recovery key, with equality
 * written out by hand so the array counts by content.
 */
package com.ibm.ega.android.profile.model.item.keystore

import java.security.PublicKey

data class KeyInformation(
    val publicKey: PublicKey,
    val encryptedPrivateKey: ByteArray,
    val recoveryKey: RecoveryKey
) {

    // The private key bytes are compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as KeyInformation

        if (publicKey != other.publicKey) return false
        if (!encryptedPrivateKey.contentEquals(other.encryptedPrivateKey)) return false
        if (recoveryKey != other.recoveryKey) return false

        return true
    }

    /**
     * Starts from the public key's hash and folds in the other two with multiplier 31, using the
     * array's content hash, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = publicKey.hashCode()
        result = 31 * result + encryptedPrivateKey.contentHashCode()
        result = 31 * result + recoveryKey.hashCode()
        return result
    }
}
