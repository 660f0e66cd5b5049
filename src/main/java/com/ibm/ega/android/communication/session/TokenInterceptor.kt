package com.ibm.ega.android.communication.session

import io.reactivex.subjects.AsyncSubject

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * An OkHttp interceptor class that handles refresh tokens of the security backend.
 */
class TokenInterceptor(
    val refreshTokenUseCaseProvider: RefreshTokenUseCaseProvider,
    val sessionInteractor: SessionInteractor
) : Interceptor {

    /**
     * Holds the pending session token refresh, if any.
     */
    @Volatile
    private var pendingRefresh: AsyncSubject<SessionState>? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        return proceedWithRetry(chain.request().newBuilder(), chain)
    }

    /**
     * Proceed with request. If the response has HTTP status code 401/403
     * refresh session and retry request.
     */
    private fun proceedWithRetry(builder: Request.Builder, chain: Interceptor.Chain): Response {
        val response = proceed(builder, chain)
        // Only 401 and 403 trigger a refresh and one retry; the retry's response is returned as
        // is, even if it fails again.
        return if (!response.isSuccessful && (response.code == 401 || response.code == 403)) {
            // The first response must be closed before proceeding again, or its connection is held
            // open.
            response.close()
            // Blocks this OkHttp thread until the shared refresh finishes; a refresh error is
            // rethrown here, and token() throws if the resulting state is signed out.
            val sessionState = refreshSession().blockingFirst()
            builder.header("Authorization", "Bearer ${sessionState.token().token}")
            proceed(builder, chain)
        } else {
            response
        }
    }

    /**
     * Build request from builder and proceed along the interceptor chain.
     */
    private fun proceed(builder: Request.Builder, chain: Interceptor.Chain): Response {
        return chain.proceed(builder.build())
    }

    /**
     * Try to refresh the session tokens. While a refresh is pending, callers share it
     * instead of starting another one.
     *
     * In case multiple subscribers to this method returned observable exist, all of them will
     * be notified in case of error or success when the token refresh completes.
     *
     * If an error occurs, the error will be propagated.
     */
    @Synchronized
    private fun refreshSession(): AsyncSubject<SessionState> {
        // Reuses an in-flight refresh so concurrent 401s start only one refresh.
        pendingRefresh?.let { return it }

        val subject = AsyncSubject.create<SessionState>()
        pendingRefresh = subject

        // Takes the first state from connect once refreshToken completes.
        refreshTokenUseCaseProvider.get().refreshToken()
            .andThen(sessionInteractor.connect()).firstOrError()
            .subscribe({ completeWith(subject, this, it) }, { failWith(subject, this, it) })

        return subject
    }

    companion object {
        private fun completeWith(
            subject: AsyncSubject<SessionState>,
            interceptor: TokenInterceptor,
            sessionState: SessionState
        ) {
            with(subject) {
                // AsyncSubject emits the value only after onComplete, including to subscribers
                // that arrive later.
                onNext(sessionState)
                onComplete()
                // Cleared after completion so a later 401 starts a new refresh instead of reusing
                // this finished one.
                interceptor.pendingRefresh = null
            }
        }

        private fun failWith(
            subject: AsyncSubject<SessionState>,
            interceptor: TokenInterceptor,
            e: Throwable
        ) {
            with(subject) {
                onError(e)
                onComplete()
                interceptor.pendingRefresh = null
            }
        }
    }
}
