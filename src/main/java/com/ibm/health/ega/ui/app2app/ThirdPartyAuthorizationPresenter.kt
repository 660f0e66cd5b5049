/*
 * Drives the third-party authorization flow. On bind, it turns a pending deep-link authorization
 * request into an OpenID Connect authorization URL with PKCE parameters and asks the view to load
 * it. Afterwards the view feeds it WebView errors and redirect URLs. Errors are mapped to
 * exception types and passed back to the view. Redirect URLs carrying a code or access_denied make
 * it call the matching finish method. The view reference is nullable, so calls made after unbind
 * are dropped.
 */
package com.ibm.health.ega.ui.app2app

import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.httpUrlBuilderFrom
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.takeIfTrue
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.StreamResetException

internal class ThirdPartyAuthorizationPresenter constructor(
    private val identityProviderUrl: String
) : BasePresenter<ThirdPartyAuthorizationView>() {

    override fun afterBind(view: ThirdPartyAuthorizationView) {
        // If there is no request, or it is of another type, nothing is loaded and the WebView
        // stays empty.
        val request =
            DeepLinkHandler.request as? DeeplinkRequest.Authorization
                ?: return // will only execute when it is not null
        // The path is appended without a separator, so identityProviderUrl must end with a slash.
        view.loadUrlInWebview(
            httpUrlBuilderFrom(identityProviderUrl.plus("protocol/openid-connect/auth"))
                .addQueryParameter("response_type", "code")
                .addQueryParameter("scope", "ega.id.readonly")
                .addQueryParameter("client_id", request.clientId)
                .addQueryParameter("code_challenge", request.codeChallenge)
                .addQueryParameter("code_challenge_method", request.codeChallengeMethod)
                .addQueryParameter("redirect_uri", request.redirectUri)
                .build()
                .toString()
        )
        // Cleared only after the URL is built, because the query parameters are read from the
        // request.
        DeepLinkHandler.resetData()
    }

    private fun describeWebViewError(code: Int?, description: CharSequence?): String =
        "Webview Error: (Code: $code, Description: $description)"

    /**
     * Maps the code to an exception: -8 gives SocketTimeoutException, and an HTTP 500 gives a
     * RuntimeException with the description. The raw code and description are logged as a warning
     * in every case.
     */
    fun errorReceived(errorCode: Int?, errorDescription: CharSequence?) {
        val throwable = when (errorCode) {
            ERROR_USER_NOT_SIGNED_IN ->
                NetworkError.UserNotSignedInException
            ERROR_CONNECT_FAILED ->
                StreamResetException(ErrorCode.CONNECT_ERROR)
            ERROR_HOST_LOOKUP ->
                UnknownHostException()
            ERROR_TIMEOUT ->
                SocketTimeoutException()
            else ->
                RuntimeException(errorDescription?.toString())
        }
        Lumber.w { describeWebViewError(errorCode, errorDescription) }
        // When the presenter is unbound, the error is only logged and never reaches the user.
        view?.onError(throwable)
    }

    fun isRedirectUri(url: String?): Boolean {
        // A "code" parameter is checked first. A check that fails falls through to the next one.
        // The result is true only when one matched and its finish call ran.
        return (
            url?.contains(Regex("[?&#]code="))
                ?.takeIfTrue()
                ?.apply { view?.finishWithRedirect(url) }
                ?: url?.contains("error=access_denied")
                    ?.takeIfTrue()
                    ?.apply { view?.finishWithConsentNotGranted() }
            ) != null
    }

    fun onBackPressed() {
        view?.finishWithBackPressed()
    }

    companion object {
        // WebView error codes, plus a custom code for failed identity provider logins
        private const val ERROR_HOST_LOOKUP = -2
        private const val ERROR_CONNECT_FAILED = -6
        private const val ERROR_TIMEOUT = -8
        private const val ERROR_USER_NOT_SIGNED_IN = -100
    }
}
