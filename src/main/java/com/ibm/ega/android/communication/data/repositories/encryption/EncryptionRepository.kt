/*
 * Gives injected callers key exchange data by handing each key id and API key straight to
 * EncryptionNetworkDataSource, with nothing cached on the way.
 */
package com.ibm.ega.android.communication.data.repositories.encryption

import com.ibm.ega.android.communication.models.items.KeyExchange
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EncryptionRepository @Inject constructor(private val network: EncryptionNetworkDataSource) {

    /** Get the [KeyExchange] for the given [keyId] */
    fun getEncryptionKey(keyId: String, apiKey: String): Single<KeyExchange> =
        network.get(keyId, apiKey)

}
