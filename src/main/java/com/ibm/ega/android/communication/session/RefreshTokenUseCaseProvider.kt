/*
 * Holds one EgaRefreshTokenUseCase that is set after construction; get throws
 * IllegalStateException until initialize has run.
 */
package com.ibm.ega.android.communication.session

class RefreshTokenUseCaseProvider {

    private var refreshTokenUseCase: EgaRefreshTokenUseCase? = null

    fun get(): EgaRefreshTokenUseCase {
        return refreshTokenUseCase ?: error("provider was not initialized")
    }

    /**
     * A later call replaces the earlier instance.
     */
    fun initialize(refreshTokenUseCase: EgaRefreshTokenUseCase) {
        this.refreshTokenUseCase = refreshTokenUseCase
    }
}
