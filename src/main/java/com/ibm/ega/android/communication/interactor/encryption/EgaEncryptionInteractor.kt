package com.ibm.ega.android.communication.interactor.encryption

import com.ibm.ega.android.communication.models.items.KeyExchange

import io.reactivex.Single

/**
 * [EgaEncryptionInteractor] delivers data related to encryption.
 */
interface EgaEncryptionInteractor {
    /**
     * Fetches encryption key.
     *
     * @param keyId is encryption id
     * @param apiKey is API key
     * @return [KeyExchange] wrapped in Single.
     */
    fun getEncryptionKey(keyId: String, apiKey: String): Single<KeyExchange>

    /**
     * Encrypt the data.
     *
     * @param toEncrypt data to be encrypted
     * @param key  String with key.
     * @return encrypted data as hex String wrapped in Single.
     */
    fun encrypt(toEncrypt: String, key: String): Single<String>
}
