package com.ibm.health.contract

import androidx.annotation.WorkerThread

/**
 * DataExport is the interface for the collector to collect data from modules.
 */
public interface DataExport {
    /**
     * export application data to [storage]
     */
    @WorkerThread
    public suspend fun export(storage: Storage)
}
