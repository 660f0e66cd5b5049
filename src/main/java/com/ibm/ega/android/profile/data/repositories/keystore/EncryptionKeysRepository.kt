/*
 * Keeps one user's encryption keys: a key pair held by keystoreDataSource, plus a symmetric
 * recovery key and an encrypted private key held in profile preferences. generateKeys makes a 4096
 * pair and a new recovery key. It encrypts the recovery key with the pair, encrypts the private
 * key with the recovery key, and writes all three to storage. getKeyInformation and getKeyPair
 * reverse that path, decrypting the recovery key first and then the private key. The shared
 * cachedKey lets getKeyInformation skip storage once keys were loaded or generated.
 */
package com.ibm.ega.android.profile.data.repositories.keystore

import android.util.Base64
import com.ibm.ega.android.common.util.hexStringToByteArray
import com.ibm.ega.android.communication.encryption.AsymmetricKeyEncryptorFactory
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.profile.data.repositories.preferences.ProfilePreferencesDataSource
import com.ibm.ega.android.profile.model.item.keystore.KeyInformation
import com.ibm.ega.android.profile.model.item.keystore.RecoveryKey
import com.ibm.ega.encryption.engine.AsymmetricKeyEncryptor
import com.ibm.ega.encryption.engine.EncryptionKeyFactory
import com.ibm.health.common.logging.Lumber
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.functions.Function3
import java.security.KeyPair
import java.security.PrivateKey
import java.security.PublicKey
import javax.crypto.spec.SecretKeySpec

/**
 * @suppress
 * Repository for encryption keys.
 *
 * 1. Load cached key
 * 2. Attempt to load from preferences
 */
class EncryptionKeysRepository(
    private val keystoreDataSource: KeystoreDataSource,
    private val profilePreferences: ProfilePreferencesDataSource,
    private val encryptionKeyFactory: EncryptionKeyFactory,
    private val asymmetricEncryptorFactory: AsymmetricKeyEncryptorFactory,
    private val encryptionFacade: EncryptionFacade
) {

    /**
     * Set by getKeyInformation and generateKeys; while non-null, getKeyInformation returns it
     * without touching storage.
     */
    var cachedKey: KeyInformation? = null

    /**
     * The field is cleared only when the returned Completable is subscribed, not when this method
     * is called.
     */
    fun clearCache() = Completable.fromAction {
        cachedKey = null
    }

    fun encryptPrivateKey(privateKey: PrivateKey, recoveryKey: RecoveryKey): Single<ByteArray> =
        Single.just(privateKey)
            .map {
                // The private key is exported as a Base64 PKCS1 string, decoded without wrapping
                // to raw bytes, and encrypted with an encryptor built on the recovery key;
                // decryptPrivateKey undoes these steps in reverse.
                Base64.decode(
                    encryptionKeyFactory.getPrivateKeyInPKCS1(it),
                    Base64.NO_WRAP
                ) to encryptionFacade.encryptor(recoveryKey.key)
            }.map { (privateKeyBytes, encryptor) ->
                encryptor.encrypt(privateKeyBytes)
            }

    /**
     * The recovery key must exist before encryptAndStorePrivateKey runs, because both stored
     * values are encrypted with or under it; if a later step fails, earlier writes are not undone
     * here.
     */
    fun generateKeys(): Single<KeyInformation> =
        generateKeyPair()
            .flatMap { pairWithNewRecoveryKey(it) }
            .flatMap { encryptAndStorePrivateKey(it) }

    /**
     * The cache is read when this method is called, not on subscription; Maybe.zip completes empty
     * if either preference entry is missing, and the recovery key is decrypted with the keystore
     * pair.
     */
    fun getKeyInformation(): Maybe<KeyInformation> =
        cachedKey?.let { Maybe.just(it) }
            ?: Maybe.zip(
                keystoreDataSource.getPublicKey(),
                profilePreferences.getEncryptedPrivateKey(),
                profilePreferences.getEncryptedRecoveryKey()
                    .flatMapSingleElement(this::decryptRecoveryKeyBytes)
                    .map(this::toRecoveryKey),
                Function3(this::createKeyInformation)
            ).doOnSuccess(this::cacheKeyInformation)

    /**
     * The private half comes from preferences, decrypted with the recovery key. An empty
     * preference surfaces as NoSuchElementException, and any error returns the keystore pair
     * instead.
     */
    fun getKeyPair(): Single<KeyPair> =
        keystoreDataSource.getKeyPair()
            .flatMap(this::wrapKeyPair)
            .onErrorResumeNext(this::fallbackToKeystore)

    /**
     * An empty Maybe becomes NoSuchElementException through toSingle, so a missing key, like any
     * other error, yields false.
     */
    fun isKeyPairPresent(): Single<Boolean> =
        getKeyInformation()
            .toSingle()
            .map(this::isKeyInformationValid)
            .onErrorReturnItem(false)

    /**
     * Both decodings run eagerly at call time, so bad input throws here rather than through the
     * Single.
     */
    fun recoverPrivateKey(
        encryptedPrivateKey: String,
        recoveryKeyHex: String
    ): Single<PrivateKey> =
        Base64.decode(encryptedPrivateKey, Base64.NO_WRAP).let { encryptedPk ->
            decryptPrivateKey(
                encryptedPk,
                try {
                    recoveryKeyHex.hexStringToByteArray()
                } catch (e: Exception) {
                    // Every parse failure of the hex string is replaced by this single exception
                    // type.
                    throw KeyStoreException.HexRegistrationKeyNumberFormatException
                }.let(this::createRecoveryKeyFromBytes)
            )
        }

    /**
     * The stored recovery key is encrypted under the keystore pair; a missing entry fails with
     * NoSuchElementException from toSingle.
     */
    private fun loadRecoveryKey(slowKeyPair: KeyPair): Single<RecoveryKey> =
        profilePreferences
            .getEncryptedRecoveryKey().toSingle()
            .map { encryptedRecoveryKey ->
                asymmetricEncryptorFactory
                    .newInstance(slowKeyPair)
                    .decrypt(encryptedRecoveryKey)
            }.map(this::createRecoveryKeyFromBytes)

    /**
     * The new recovery key is the key of a fresh encryptor made by the facade with no key given.
     */
    private fun createRecoveryKey(): Single<RecoveryKey> =
        Single.just(encryptionFacade.encryptor())
            .map { it.key }
            .map(::RecoveryKey)

    private fun loadPrivateKey(recoveryKey: RecoveryKey): Single<PrivateKey> =
        profilePreferences
            .getEncryptedPrivateKey()
            .flatMapSingle { encryptedKey ->
                decryptPrivateKey(encryptedKey, recoveryKey)
            }

    /**
     * Raw bytes become an AES key spec; their length is not checked here.
     */
    private fun createRecoveryKeyFromBytes(bytes: ByteArray) = RecoveryKey(
        SecretKeySpec(bytes, "AES")
    )

    /**
     * Decrypted bytes are PKCS1 data, re-encoded as Base64 without wrapping because
     * getPrivateKeyFromPKCS1 takes a string.
     */
    private fun decryptPrivateKey(
        encryptedPrivateKey: ByteArray,
        recoveryKey: RecoveryKey
    ) = encryptionFacade.decryptWithAnyVersion(
        encryptedPrivateKey,
        recoveryKey.key,
        MetaDTO.MetaDTOVersion.Version1
    ).map { privKeyBytes ->
        encryptionKeyFactory.getPrivateKeyFromPKCS1(
            Base64.encodeToString(privKeyBytes, Base64.NO_WRAP)
        )
    }

    /**
     * fromCallable defers the costly generation until subscription and turns its exceptions into
     * an error signal.
     */
    private fun generateKeyPair() = Single.fromCallable {
        encryptionKeyFactory.generateKey(4096)
    }

    /**
     * Joins the keystore public key with the private key decrypted from preferences.
     */
    private fun wrapKeyPair(slowKeyPair: KeyPair) =
        loadRecoveryKey(slowKeyPair)
            .flatMap(this::recoveryKeySingle)
            .map { privateKey -> KeyPair(slowKeyPair.public, privateKey) }

    private fun recoveryKeySingle(recoveryKey: RecoveryKey) =
        loadPrivateKey(recoveryKey)

    private fun createKeyInformation(key: PublicKey, encryptedPrivateKey: ByteArray, recoveryKey: RecoveryKey) =
        KeyInformation(key, encryptedPrivateKey, recoveryKey)

    private fun decryptRecoveryKeyBytes(encryptedRecoveryKey: ByteArray) =
        decryptWithKeyPair(encryptedRecoveryKey)

    /**
     * Builds the encryptor directly from the keystore pair, while loadRecoveryKey uses the
     * factory.
     */
    private fun decryptWithKeyPair(encryptedBytes: ByteArray) =
        keystoreDataSource.getKeyPair()
            .map { kp ->
                AsymmetricKeyEncryptor(kp.public, kp.private)
            }
            .map { encryptor ->
                encryptor.decrypt(encryptedBytes)
            }

    private fun storeRecoveryKeyBytes(recoveryKeyEnc: ByteArray) =
        profilePreferences
            .storeEncryptedRecoveryKey(recoveryKeyEnc)

    private fun cacheKeyInformation(ki: KeyInformation) {
        cachedKey = ki
    }

    private fun fallbackToKeystore(throwable: Throwable): Single<KeyPair> {
        // A warning is logged before the fallback, so the error is not lost when getKeyPair
        // recovers from it.
        Lumber.w(throwable) {
            "Unable to use key from preferences; falling back to slow keystore"
        }
        return keystoreDataSource.getKeyPair()
    }

    private fun toRecoveryKey(bytes: ByteArray) =
        createRecoveryKeyFromBytes(bytes)

    private fun storePrivateKeyBytes(bytes: ByteArray) =
        profilePreferences.storeEncryptedPrivateKey(bytes)

    /**
     * Order is fixed: store the encrypted recovery key, put the pair into the keystore, store the
     * encrypted private key, then build and cache KeyInformation.
     */
    private fun encryptAndStorePrivateKey(pair: Pair<KeyPair, RecoveryKey>): Single<KeyInformation> {
        val (keyPair, recoveryKey) = pair
        return Single
            .just(
                AsymmetricKeyEncryptor(keyPair.public, keyPair.private)
            )
            .map { asymmetricEncryptor ->
                asymmetricEncryptor.encrypt(recoveryKey.key.encoded)
            }
            .flatMap(this::storeRecoveryKeyBytes)
            .flatMap { storeKeyPair(keyPair, it) }
            .flatMap { storeEncryptedPrivateKey(keyPair, recoveryKey, it) }
            .map { createKeyInformationFromPair(keyPair, recoveryKey, it) }
            .doOnSuccess(this::setCachedKeyInformation)
    }

    private fun setCachedKeyInformation(keyInformation: KeyInformation) {
        cachedKey = keyInformation
    }

    private fun createKeyInformationFromPair(
        keyPair: KeyPair,
        recoveryKey: RecoveryKey,
        it: ByteArray
    ) = KeyInformation(
        keyPair.public,
        it,
        recoveryKey
    )

    /**
     * Emits the encrypted private key bytes that preferences stored, which become the
     * KeyInformation payload.
     */
    private fun storeEncryptedPrivateKey(
        keyPair: KeyPair,
        recoveryKey: RecoveryKey,
        pair: KeyPair
    ): Single<ByteArray> =
        encryptPrivateKey(keyPair.private, recoveryKey)
            .flatMap(this::storePrivateKeyBytes)

    private fun storeKeyPair(keyPair: KeyPair, recoveryKeyEnc: ByteArray): Single<KeyPair> =
        keystoreDataSource.putKeyPair(keyPair)

    private fun pairWithNewRecoveryKey(keyPair: KeyPair) =
        createRecoveryKey().map { recoveryKey -> keyPair to recoveryKey }

    /**
     * Returns true for every input, so isKeyPairPresent depends only on whether key information
     * loads.
     */
    private fun isKeyInformationValid(keyInformation: KeyInformation) =
        true
}
