/*
 * Exposes the maintenance check by delegating straight to the network data source, adding no logic
 * of its own.
 */
package com.ibm.ega.android.communication.http

import io.reactivex.Single

internal class MaintenanceInteractor(private val maintenanceNetworkDataSource: MaintenanceNetworkDataSource) : EgaMaintenanceInteractor {

    override fun isInMaintenanceMode(): Single<Boolean> = maintenanceNetworkDataSource.isInMaintenanceMode()
}
