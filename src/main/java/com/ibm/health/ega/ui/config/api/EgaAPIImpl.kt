/*
 * Exposes the reset-app-data operation of EgaAPI by handing it to the wipe-all-users use case.
 */
package com.ibm.health.ega.ui.config.api

import com.ibm.health.ega.ui.authentication.usecase.WipeAllUsersUseCase

import io.reactivex.Completable

/**
 * Default implementation for EgaAPI's interface
 */
class EgaAPIImpl(
    private val wipeAllUsersUseCase: WipeAllUsersUseCase
) : EgaAPI {

    /**
     * The use case's Completable is returned as is, with no schedulers or error handling added
     * here.
     */
    override fun resetAppData(): Completable = wipeAllUsersUseCase.execute()
}
