/*
 * Models a data transfer as either a sentinel meaning no transfer or a concrete item with pool,
 * state, interval and counts. Both variants expose totalCount. getIdentifier gives the sentinel
 * the fixed id "-1" and each item its own id, so callers can key either case the same way.
 */
package com.ibm.ega.android.datatransfer.models

import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.ExportState
import org.threeten.bp.ZonedDateTime

/**
 * State of a data transfer
 */
sealed class DataTransferState : DataTransferTotalCount {

    fun getIdentifier(): String = when (this) {
        // The when has no else branch because the sealed class makes it exhaustive, so a new
        // variant forces a branch here.
        NoInitialDataTransfer -> "-1"
        is DataTransferItem -> id
    }

    /**
     * Placeholder for [DataTransferState] that represent no item at all
     */
    object NoInitialDataTransfer : DataTransferState() {
        override val totalCount: Int
            get() = 0
    }

    /**
     * Domain representation of [DataTransferState]
     */
    data class DataTransferItem(
        val id: String,
        val created: ZonedDateTime?,
        val dataPool: DataPool,
        val documents: Int,
        val exportInterval: ExportInterval?,
        val exportState: ExportState,
        val lastUpdate: ZonedDateTime?,
        val revision: String,
        override val totalCount: Int,
        val read: Boolean = true
    ) : DataTransferState()
}
