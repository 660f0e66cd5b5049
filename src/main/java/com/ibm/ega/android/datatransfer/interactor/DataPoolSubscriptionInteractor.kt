/*
 * Serves data-pool subscriptions by passing list, refresh, cache clearing and bulk upload straight
 * to DataPoolSubscriptionRepository; only export reshapes the repository's result.
 */
package com.ibm.ega.android.datatransfer.interactor

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.datatransfer.EgaDataPoolSubscriptionInteractor
import com.ibm.ega.android.datatransfer.data.repositories.DataPoolSubscriptionRepository
import com.ibm.ega.android.datatransfer.models.DataPoolSubscription
import com.ibm.ega.android.datatransfer.models.dto.DataExchangeConsentDTO
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DataPoolSubscriptionInteractor @Inject constructor(private val repository: DataPoolSubscriptionRepository) :
    EgaDataPoolSubscriptionInteractor {

  override fun list(): Single<List<Either<EgaError, DataPoolSubscription>>> {
    return repository.list()
  }

  /**
   * Wraps every exported consent in Either.Right, so [a, b] becomes [Right(a), Right(b)] and the
   * list never contains a Left. A repository failure shows up as an error of the Single, not as
   * entries in the list.
   */
  override fun export(): Single<List<Either<EgaError, DataExchangeConsentDTO>>> {
    return repository
      .export()
      .map { it.map { item -> Either.Right(item) } }
  }

  override fun refresh(): Single<List<Either<EgaError, DataPoolSubscription>>> {
    return repository.refresh()
  }

  override fun clearCache(): Completable {
    return repository.clearCache()
  }

  override fun uploadMultiple(subscriptions: List<DataPoolSubscription>): Single<List<DataPoolSubscription>> {
    return repository.uploadMultiple(subscriptions)
  }
}
