/*
 * Fetches key-exchange data through the repository and encrypts strings locally. `encrypt`
 * Base64-decodes the given key into an AES `SecretKeySpec`. It gets an encryptor for that key from
 * `EncryptionFacade` and returns the ciphertext as a hex string. Key lookup and encryption are
 * independent, and this class keeps no state between calls.
 */
package com.ibm.ega.android.communication.interactor.encryption

import android.util.Base64

import com.ibm.ega.android.common.util.toHex
import com.ibm.ega.android.communication.data.repositories.encryption.EncryptionRepository
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.models.items.KeyExchange

import io.reactivex.Single

import javax.crypto.spec.SecretKeySpec

/**
 * Provides encryption methods
 *
 * @property repository [EncryptionRepository]
 * @property facade [EncryptionFacade]
 */
class EncryptionInteractor internal constructor(
    private val repository: EncryptionRepository,
    private val facade: EncryptionFacade
) : EgaEncryptionInteractor {

    companion object {
        private fun encryptWithKey(key: String, interactor: EncryptionInteractor, toEncrypt: String, flag: Boolean?): Single<String> {
            // The key string must be Base64 text. Its decoded bytes are used directly as the AES
            // key material.
            val secretKeySpec = SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES")
            val encryptor = interactor.facade.encryptor(secretKeySpec)
            // The plaintext is turned into bytes with the platform default charset before
            // encryption.
            return Single.just(encryptor.encrypt(toEncrypt.toByteArray()).toHex())
        }
    }

    override fun encrypt(toEncrypt: String, key: String): Single<String> {
        // The work runs inside `flatMap`, so it happens on subscription. A bad Base64 key or an
        // encryption failure then reaches the subscriber as a `Single` error instead of being
        // thrown by this call.
        return Single.just(true).flatMap { encryptWithKey(key, this, toEncrypt, it) }
    }

    override fun getEncryptionKey(keyId: String, apiKey: String): Single<KeyExchange> {
        return repository.getEncryptionKey(keyId, apiKey)
    }
}
