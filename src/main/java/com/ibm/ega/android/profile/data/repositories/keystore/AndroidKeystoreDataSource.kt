/*
 * Keeps one key pair per LocalUser in a java.security.KeyStore, under the alias prefix for the
 * default user or prefix plus "." plus identifier for others. Each operation runs at subscription
 * and first calls load(null). Storing saves the private key with a certificate generated for the
 * pair; reading rebuilds the pair from that entry and the certificate's public key.
 */
package com.ibm.ega.android.profile.data.repositories.keystore

import com.ibm.ega.android.communication.LocalUser
import com.ibm.ega.encryption.engine.CertificateGenerator
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.security.KeyPair
import java.security.KeyStore
import java.security.PublicKey
import java.security.cert.X509Certificate
import java.util.Collections

internal class AndroidKeystoreDataSource(
    private val keystore: KeyStore,
    private val localUser: LocalUser,
    private val certificateGenerator: CertificateGenerator = CertificateGenerator()
) : KeystoreDataSource {

    /**
     * Alias of the key pair
     */
    private val keyPairAlias: String = when (localUser) {
        is LocalUser.DefaultUser -> KEY_PAIR_ALIAS
        is LocalUser.Other -> "$KEY_PAIR_ALIAS.${localUser.identifier}"
    }

    /**
     * Load stored key pair
     */
    override fun getKeyPair(): Single<KeyPair> = Single.defer {
        keystore.load(null)
        // A missing alias gives null, and any entry type other than PrivateKeyEntry falls to the
        // else branch; both end in KeyPairNotFoundException.
        when (val keyEntry = keystore.getEntry(keyPairAlias, null)) {
            is KeyStore.PrivateKeyEntry -> {
                val publicKey = keystore.getCertificate(keyPairAlias)
                    .publicKey

                Single.just(KeyPair(publicKey, keyEntry.privateKey))
            }
            else -> Single.error(KeyPairNotFoundException("No keypair found in keystore"))
        }
    }

    /**
     * Loads the public key from the certificate.
     */
    override fun getPublicKey(): Maybe<PublicKey> = Maybe.defer {
        // Unlike getKeyPair, a missing certificate completes the Maybe empty instead of failing.
        keystore.load(null)
        val certificate = keystore.getCertificate(keyPairAlias)

        if (certificate != null) {
            Maybe.just(certificate.publicKey)
        } else {
            Maybe.empty()
        }
    }

    /**
     * Check if a key pair for the user is stored in the keystore
     */
    override fun isKeyPairPresent(): Single<Boolean> = Single.defer {
        keystore.load(null)
        Single.just(keystore.containsAlias(keyPairAlias))
    }

    /**
     * Puts a key pair in the keystore.
     */
    override fun putKeyPair(keyPair: KeyPair): Single<KeyPair> = Single.defer {
        keystore.load(null)
        // A private key entry must come with a certificate chain, so a one-element chain is
        // generated from the pair and stored with a null password.
        keystore.setKeyEntry(
            keyPairAlias,
            keyPair.private,
            null,
            arrayOf(generateCertificate(keyPair))
        )
        Single.just(keyPair)
    }

    /**
     * Generates a X509 certificate for the key pair.
     */
    private fun generateCertificate(keyPair: KeyPair): X509Certificate =
        certificateGenerator.generate(KeyPair(keyPair.public, keyPair.private))

    /**
     * Clean up user private and public key.
     */
    override fun clearUser(user: LocalUser?): Completable {
        // The alias is fixed when clearUser is called, not at subscription; a null user means this
        // source's own localUser.
        val alias = resolvePrivateKeyName(user ?: localUser)
        return Completable.defer {
            keystore.load(null)
            keystore.deleteEntry(alias)
            Completable.complete()
        }
    }

    /**
     * Clean up all stored keys.
     */
    override fun clearAllUsers(): Completable {
        return Completable.defer {
            keystore.load(null)
            // Aliases are copied to a list before deleting, and the prefix match removes the
            // default alias and any other alias starting with the prefix.
            Collections.list(keystore.aliases())
                .filter { it.startsWith(KEY_PAIR_ALIAS) }
                .forEach { keystore.deleteEntry(it) }

            Completable.complete()
        }
    }

    private fun resolvePrivateKeyName(user: LocalUser): String {
        return when (user) {
            is LocalUser.Other -> "$KEY_PAIR_ALIAS.${user.identifier}"
            is LocalUser.DefaultUser -> KEY_PAIR_ALIAS
        }
    }

    companion object {
        internal const val KEY_PAIR_ALIAS = "com.ibm.ega.keypair"
    }
}
