/*
 * Singleton that forwards cancel straight to the network data source's profile DELETE, adding no
 * logic of its own.
 */
package com.ibm.ega.android.profile.data.repositories.cancellation

import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CancellationRepository @Inject constructor(
    private val dataSource: CancellationNetworkDataSource
) {

    fun cancel(): Completable =
        dataSource.delete()

}
