/*
 * Declares the data-transfer contract: a cache-clearable interactor keyed by String whose
 * DataTransferState results are wrapped in Either, so per-item errors travel alongside successes
 * instead of failing the whole stream. Callers can observe the list, fetch a filtered snapshot,
 * mark one item read, or create transfers for data pools.
 */
package com.ibm.ega.android.datatransfer

import arrow.core.Either

import com.ibm.ega.android.common.CacheClearable
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.datatransfer.models.DataTransferState

import io.reactivex.Observable
import io.reactivex.Single

interface EgaDataTransferInteractor : CacheClearable, Interactor<String, DataTransferState, EgaError> {

    /**
     * Redeclared to fix the element type to Either of EgaError and DataTransferState.
     */
    override fun connectList(): Observable<List<Either<EgaError, DataTransferState>>>

    /** List [DataTransferState] with [exportFilter]. Default filter is [ExportFilter.NOT_DELIVERED]. */
    fun listWithFilter(exportFilter: ExportFilter = ExportFilter.NOT_DELIVERED): Single<List<Either<EgaError, DataTransferState>>>

    /** Mark a [DataTransferState.DataTransferItem] as read */
    fun markAsRead(dataTransferItem: DataTransferState.DataTransferItem): Single<DataTransferState>

    /**
     * externalAccessToken defaults to null, so callers may omit it; success or failure comes back
     * as one Either.
     */
    fun createForDataPools(
        dataPools: List<DataPool>,
        externalAccessToken: String? = null
    ): Single<Either<EgaError, List<DataPool>>>
}
