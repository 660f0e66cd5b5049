package com.ibm.health.contract

import androidx.annotation.StringRes
import androidx.annotation.WorkerThread
import java.util.zip.ZipOutputStream

/**
 * DataExportModule is the interface for the collector to collect data from a module.
 */
public interface DataExportModule {
    /**
     * export the module's data to [stream]
     */
    @WorkerThread
    public suspend fun provideExportData(stream: ZipOutputStream)

    @get:StringRes
    public val descriptionText: Int

    /**
     * This may be null when the module supplies no hint.
     */
    @get:StringRes
    public val hintText: Int?

    @get:StringRes
    public val warningText: Int?
}
