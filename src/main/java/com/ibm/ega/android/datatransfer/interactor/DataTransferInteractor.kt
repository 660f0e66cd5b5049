/*
 * Manages data-transfer states through the generic StandardInteractor, which receives the
 * repository and a key function. It adds marking an item read and passes filtered listing and
 * data-pool transfer creation directly to DataTransferRepository.
 */
package com.ibm.ega.android.datatransfer.interactor

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.datatransfer.EgaDataTransferInteractor
import com.ibm.ega.android.datatransfer.ExportFilter
import com.ibm.ega.android.datatransfer.data.repositories.DataTransferRepository
import com.ibm.ega.android.datatransfer.models.DataTransferState
import com.ibm.ega.android.datatransfer.models.DataTransferState.DataTransferItem
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The lambda passed to StandardInteractor keys each DataTransferState by getIdentifier(), matching
 * its String key type.
 */
@Singleton
class DataTransferInteractor @Inject constructor(
  private val dataTransferRepository: DataTransferRepository
) : StandardInteractor<String, DataTransferState, EgaError>(
  dataTransferRepository,
  { it.getIdentifier() }
), EgaDataTransferInteractor {

  private fun markItemRead(item: DataTransferItem): DataTransferItem = item.copy(read = true)

  // Builds a copy with read set to true instead of changing the given item, then hands the copy to
  // the inherited upload. Nothing runs until the Single is subscribed.
  override fun markAsRead(dataTransferItem: DataTransferItem): Single<DataTransferState> =
    Single
      .just(dataTransferItem)
      .map(::markItemRead)
      .flatMap { item -> upload(item) }

  // Passes only the filter's name string to the repository, not the filter object.
  override fun listWithFilter(exportFilter: ExportFilter): Single<List<Either<EgaError, DataTransferState>>> =
    dataTransferRepository.listWithFilter(exportFilter.name)

  override fun createForDataPools(
    dataPools: List<DataPool>,
    externalAccessToken: String?
  ): Single<Either<EgaError, List<DataPool>>> = dataTransferRepository.create(dataPools, externalAccessToken)
}
