/*
 * Exposes key pair reset through Savable, where only upload does any work: it forwards the item to
 * the network data source's PUT and emits what that returns. save and update fail on subscription
 * with UnsupportedOperationException.
 */
package com.ibm.ega.android.profile.data.repositories.keyreset

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Savable
import com.ibm.ega.android.profile.model.item.userprofile.KeyItemPair
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class KeyResetRepository @Inject constructor(private val networkDataSource: KeyResetNetworkDataSource) : Savable<KeyItemPair, EgaError> {

    override fun save(item: KeyItemPair): Single<KeyItemPair> =
            Single.error(UnsupportedOperationException())

    override fun update(item: KeyItemPair): Single<KeyItemPair> =
            Single.error(UnsupportedOperationException())

    /**
     * The data source is called inside flatMap, so its chain is only built once the returned
     * Single is subscribed.
     */
    override fun upload(item: KeyItemPair): Single<KeyItemPair> =
            Single.just(item)
                    .flatMap { updateFromRepository(this, item, it) }

    private fun updateFromRepository(
        repository: KeyResetRepository,
        item: KeyItemPair,
        it: KeyItemPair
    ): Single<KeyItemPair> = repository.networkDataSource.update(item)
}
