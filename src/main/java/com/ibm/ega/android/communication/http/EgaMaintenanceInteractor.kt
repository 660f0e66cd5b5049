package com.ibm.ega.android.communication.http

import io.reactivex.Single

/** Tells whether the EGA backend is in maintenance mode. */
interface EgaMaintenanceInteractor {
    fun isInMaintenanceMode(): Single<Boolean>
}
