/*
 * Refreshes the session token by taking the first session state and exchanging its refresh token
 * with the authentication repository. It then signs the session in again with the new token and
 * the key pair it already held, and any failure reaches the caller as UserNotSignedInException.
 */
package com.ibm.ega.android.profile.usecase

import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.session.EgaRefreshTokenUseCase
import com.ibm.ega.android.communication.session.SessionInteractor
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.communication.session.SessionToken
import com.ibm.ega.android.profile.data.repositories.authentication.AuthenticationRepository
import io.reactivex.Completable
import io.reactivex.CompletableSource
import javax.inject.Inject

class RefreshTokenUseCase @Inject constructor(
    private val authenticationRepository: AuthenticationRepository,
    private val sessionInteractor: SessionInteractor
) :
    EgaRefreshTokenUseCase {
    override fun refreshToken(): Completable {
        return sessionInteractor.connect()
            .firstOrError()
            .flatMapCompletable { refreshSessionToken(it) }
            .onErrorResumeNext(::userNotSignedInError)
    }

    private fun refreshSessionToken(sessionState: SessionState): CompletableSource {
        return authenticationRepository
            .refreshToken(sessionState.token().refreshToken)
            .flatMapCompletable { token -> storeRefreshedToken(sessionState, token) }
    }

    private fun storeRefreshedToken(sessionState: SessionState, token: SessionToken): CompletableSource {
        // A session without a key pair still gets the new token, and the sign-in then carries null
        // as its key pair.
        val keypair = try {
            sessionState.keyPair()
        } catch (exception: NetworkError.NoKeyPairInSessionException) {
            null
        }

        // signIn runs when the refreshed token arrives, and the returned Completable is already
        // complete.
        sessionInteractor.signIn(token, keypair)
        return Completable.complete()
    }

    /**
     * Replaces every error, whether it comes from the session, the refresh call or the sign-in,
     * and the original throwable is not passed on.
     */
    private fun userNotSignedInError(noSessionPresent: Throwable): CompletableSource =
        Completable.error(NetworkError.UserNotSignedInException)

}
