package com.ibm.health.ega.ui.config.api

import io.reactivex.Completable

/**
 * What the host app may ask of the EGA module directly (see [EgaAPIProvider]).
 */
interface EgaAPI {
    /** Wipes the EGA data of all users on this device. */
    fun resetAppData(): Completable
}
