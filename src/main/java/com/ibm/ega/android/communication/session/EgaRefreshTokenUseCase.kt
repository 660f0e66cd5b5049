package com.ibm.ega.android.communication.session

import io.reactivex.Completable

/** Refreshes the session token of the signed-in user. */
interface EgaRefreshTokenUseCase {
    fun refreshToken(): Completable
}
