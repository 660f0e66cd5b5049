package com.ibm.ega.android.profile.interactor

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.util.hexStringToByteArray
import com.ibm.ega.android.communication.encryption.AsymmetricKeyEncryptorFactory
import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.profile.EgaKeyRecoveryInteractor
import com.ibm.ega.android.profile.data.repositories.keystore.EncryptionKeysRepository
import com.ibm.ega.android.profile.data.repositories.keystore.KeystoreDataSource
import com.ibm.ega.android.profile.data.repositories.preferences.ProfilePreferencesDataSource
import com.ibm.ega.android.profile.data.repositories.userprofile.UserProfileRepository
import com.ibm.ega.android.profile.model.item.keystore.RecoveryKey
import com.ibm.ega.android.profile.model.item.userprofile.KeyItemPair
import com.ibm.ega.encryption.engine.AsymmetricKeyEncryptor
import com.ibm.ega.encryption.engine.EncryptionKeyFactory
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.rxkotlin.Singles
import java.security.KeyPair
import java.security.PrivateKey
import java.util.concurrent.TimeUnit
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * Recovers the key pair and the AES recovery secret key from the recovery profile with a hex
 * recovery key. Most failures come back as Either.Left rather than as a failed Single.
 */
class KeyRecoveryInteractorImpl(
    private val userProfileRepository: UserProfileRepository,
    private val encryptionKeysRepository: EncryptionKeysRepository,
    private val keystoreDataSource: KeystoreDataSource,
    private val profilePreferencesDataSource: ProfilePreferencesDataSource,
    private val encryptionKeyFactory: EncryptionKeyFactory,
    private val asymmetricKeyEncryptorFactory: AsymmetricKeyEncryptorFactory
) : EgaKeyRecoveryInteractor {

    override fun keyPair(): Single<KeyPair> {
        return encryptionKeysRepository.getKeyPair()
    }

    /**
     * Validates a recovery key and recovers the keypair and secret key from it.
     * The keys are stored after successful recovery.
     * @return pair of the secret key and key pair or an error
     */
    override fun validate(recoveryKey: String): Single<Either<EgaError, Pair<SecretKey, KeyPair>>> {
        // With delayError set to true, a failed Single also waits the full second. Success and
        // failure both arrive no sooner than one second after the call.
        return recoverKeysFromHex(recoveryKey)
            .delay(1, TimeUnit.SECONDS, true)
            .map { result ->
                when (result) {
                    is Either.Right ->
                        if (isValid(asymmetricKeyEncryptorFactory.newInstance(result.value.second))) {
                            // The round trip only succeeds if the profile's public key and the
                            // recovered private key belong together. Only then does the pair go on
                            // to be stored.
                            Either.Right(result.value)
                        } else {
                            // A mismatched pair becomes a Left here, so storeRecoveredKeys writes
                            // nothing for it.
                            Either.Left(ErrorType.exception(IllegalArgumentException("Invalid KeyItemPair")))
                        }
                    is Either.Left -> result
                }
            }
            .flatMap { storeRecoveredKeys(it) }
    }

    private fun storeKeyPair(keyPair: KeyPair): SingleSource<KeyPair> = keystoreDataSource.putKeyPair(keyPair)

    /**
     * Encrypts the raw bytes of the recovery secret key with an encryptor built from the recovered
     * key pair, then stores the result in the profile preferences.
     */
    private fun encryptKeyPairForRecovery(
        recoverySecretKey: SecretKey,
        keyPair: KeyPair
    ): SingleSource<ByteArray> =
        Single.just(asymmetricKeyEncryptorFactory.newInstance(keyPair))
            .map { it.encrypt(recoverySecretKey.encoded) }
            .flatMap { profilePreferencesDataSource.storeEncryptedRecoveryKey(it) }

    /**
     * Wraps the private key with the recovery key and persists the encrypted bytes in the profile
     * preferences.
     */
    private fun encryptAndStorePrivateKey(recoverySecretKey: SecretKey, keyPair: KeyPair): SingleSource<ByteArray> =
        encryptionKeysRepository.encryptPrivateKey(
            keyPair.private,
            RecoveryKey(recoverySecretKey)
        ).flatMap {
            profilePreferencesDataSource.storeEncryptedPrivateKey(it)
        }

    private fun storeRecoveredKeys(
        recoveredKeys: Either<EgaError, Pair<SecretKey, KeyPair>>
    ): Single<Either<EgaError, Pair<SecretKey, KeyPair>>> = when (recoveredKeys) {
        is Either.Right -> {
            val (secretKey, keyPair) = recoveredKeys.value
            // All three writes are subscribed together. If one fails, the error becomes a Left,
            // but writes the other sources already finished are not undone.
            Singles.zip(
                encryptKeyPairForRecovery(secretKey, keyPair),
                storeKeyPair(keyPair),
                encryptAndStorePrivateKey(secretKey, keyPair)
            ).map<Either<EgaError, Pair<SecretKey, KeyPair>>> {
                // The stored results are discarded. The caller gets back the same keys that were
                // passed in.
                recoveredKeys
            }.onErrorReturn {
                Either.Left(ErrorType.exception(it))
            }
        }
        is Either.Left -> Single.just(Either.Left(recoveredKeys.value))
    }

    /**
     * Fetches the recovery profile and recovers the keypair and secret key from it with the help of a given
     * recovery key.
     *
     * @return pair of the secret key and key pair or an error
     */
    private fun recoverKeysFromHex(recoveryKeyHex: String): Single<Either<EgaError, Pair<SecretKey, KeyPair>>> {
        // A profile error passes through as a Left without the recovery key being used.
        return getRecoveryProfile()
            .flatMap { profile ->
                recoverPrivateKey(profile.map { recoveryKeyHex to it })
            }
    }

    /**
     * Recovers the private key of the recovery profile with the given recovery key and combines it with the
     * profile's public key and the recovery key to create a pair of a [SecretKey] and a [KeyPair] for further processing.
     *
     * @param information pair of the recovery key data and the recovery profile, or an error
     * @return pair of the secret key and key pair or an error
     */
    private fun recoverPrivateKey(
        information: Either<EgaError, Pair<String, KeyItemPair>>
    ): Single<Either<EgaError, Pair<SecretKey, KeyPair>>> = when (information) {
        is Either.Right -> {
            val (recoveryKey, recoveryProfile) = information.value
            // A failure to recover the private key, such as from a wrong recovery key, is turned
            // into a Left instead of failing the Single.
            encryptionKeysRepository
                .recoverPrivateKey(recoveryProfile.privateKey.key, recoveryKey)
                .map<Either<EgaError, PrivateKey>> {
                    Either.Right(it)
                }
                .onErrorResumeNext {
                    Single.just(
                        Either.Left(ErrorType.exception(it))
                    )
                }
                .map { eitherPrivateKey ->
                    buildRecoveredKeys(
                        eitherPrivateKey,
                        recoveryProfile.publicKey.key,
                        recoveryKey
                    )
                }
        }
        is Either.Left -> Single.just(Either.Left(information.value))
    }

    /**
     * Combines a private key with a public key and a given recovery key to create a pair of a [SecretKey] and a [KeyPair] for further processing.
     *
     * @param privateKey the private key
     * @param publicKeyRaw the public key in PKCS1 form
     * @param recoveryKeyRaw the recovery key as hex string
     * @return an either of errors while decoding or the recovered information
     */
    private fun buildRecoveredKeys(
        privateKey: Either<EgaError, PrivateKey>,
        publicKeyRaw: String,
        recoveryKeyRaw: String
    ): Either<EgaError, Pair<SecretKey, KeyPair>> {
        return when (privateKey) {
            is Either.Right -> try {
                val publicKey =
                    encryptionKeyFactory.getPublicKeyFromPKCS1(publicKeyRaw)
                // The hex string is decoded into the raw bytes of the AES secret key.
                val keys = SecretKeySpec(recoveryKeyRaw.hexStringToByteArray(), "AES") to
                        KeyPair(publicKey, privateKey.value)
                Either.Right(keys)
            } catch (e: IllegalArgumentException) {
                Either.Left(ErrorType.exception(e))
            }
            is Either.Left -> Either.Left(privateKey.value)
        }
    }

    /**
     * Fetches the recovery profile.
     */
    private fun getRecoveryProfile(): Single<Either<EgaError, KeyItemPair>> = userProfileRepository.getRecoveryProfile()

    companion object {
        // This fixed text is used only by isValid as round-trip input.
        private const val SAMPLE: String = "bob, alice and mallory are best friend forever"

        /**
         * Checks that the encryptor decrypts what it encrypted back to the sample text.
         */
        private fun isValid(encryptor: AsymmetricKeyEncryptor): Boolean =
            SAMPLE == Base64Value.from(
                encryptor.decrypt(encryptor.encrypt(Base64Value.from(SAMPLE).byteArray))
            ).decoded
    }
}
