/*
 * Drives a login webview. Binding a view sets its cookies and loads the flow URL, while a loading
 * subject that starts at true drives the view's spinner on the main scheduler. Web errors go
 * through errorReceived: a redirect to the ega scheme ends the flow with the URL fragment, and
 * other errors may first ask the maintenance interactor on the io scheduler before the error code
 * is mapped to an exception. Every call reaches the view only after bindView, and unbind cancels
 * all subscriptions and drops the view.
 */
package com.ibm.health.ega.ui.authentication.ui.keycloak

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.http.EgaMaintenanceInteractor
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.profile.model.item.authentication.OidcFlowConfig
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.common.util.takeIfTrue
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.StreamResetException

class KeycloakWebviewPresenter(
    private val schedulers: SchedulerProvider,
    private val maintenanceInteractor: EgaMaintenanceInteractor
) {
    /**
     * Nullable so that callbacks arriving after unbind find no view and do nothing.
     */
    private var view: KeycloakWebviewView? = null

    /**
     * Holds every subscription so that unbind can cancel them all at once.
     */
    private val disposables = CompositeDisposable()

    /**
     * starts with an emitted [Boolean]
     **/
    private val loadingSubject = BehaviorSubject.createDefault(true)


    fun bindView(view: KeycloakWebviewView, config: OidcFlowConfig) {
        this.view = view
        // onError calls the view parameter directly, not the field, so it still reaches the view
        // captured at bind time even after unbind.
        disposables.add(
            loadingSubject
                .observeOn(schedulers.main)
                .subscribeBy(
                    onError = {
                        this.view?.displayLoading(false)
                        view.onError(it)
                    },
                    onNext = { loading -> this.view?.displayLoading(loading) }
                )
        )

        // Runs after the loading subscription exists, so the initial true from the subject is
        // already showing the spinner.
        loadFlowConfig(config)
    }

    /**
     * Loads the URL only when the check reports false. Subscribing pushes true into the loading
     * subject, and both outcomes turn the spinner off directly on the view.
     */
    fun checkForMaintenance(url: String) {
        disposables.add(
            maintenanceInteractor.isInMaintenanceMode()
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)
                .doOnSubscribe { onLoadingStarted() }
                .subscribeBy(
                    onSuccess = { isInMaintenanceMode ->
                        view?.displayLoading(false)
                        when (isInMaintenanceMode) {
                            true -> view?.showMaintenance()
                            else -> view?.loadUrlInWebview(url)
                        }
                    },
                    onError = { error ->
                        view?.displayLoading(false)
                        view?.onError(error)
                    }
                )
        )
    }

    fun errorReceived(
        errorCode: Int?,
        description: CharSequence?,
        failingUrl: String? = null
    ) {
        // Ignore failed URL redirect (unsupported scheme error on the app's redirect URI).
        if (errorCode == -10 && isRedirectUri(failingUrl)) {
            // isRedirectUri has already handed the fragment to the view, so no error handling
            // follows.
            return
        }
        Lumber.w { "Webview Error: (Code: $errorCode, Description: $description)" }
        // Hidden before the maintenance check, so the failed page is not shown while the check
        // runs.
        view?.hideWebView()

        // If failing URL is passed, check for maintenance mode, i.e. server does not respond successfully
        failingUrl?.let {
            disposables.add(maintenanceInteractor.isInMaintenanceMode()
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)
                .doOnSubscribe { onLoadingStarted() }
                .subscribeBy(
                    onSuccess = { isInMaintenance ->
                        view?.displayLoading(false)
                        when (isInMaintenance) {
                            true -> view?.showMaintenance()
                            else -> handleLoadError(errorCode, description)
                        }
                    },
                    onError = { error ->
                        view?.displayLoading(false)
                        view?.onError(error)
                    }
                ))
        } ?: run { handleLoadError(errorCode, description) }
    }

    /**
     * Not a pure check: a match also finishes the view with the fragment, so each call with a
     * redirect URL finishes again.
     */
    fun isRedirectUri(url: String?): Boolean {
        url?.contains("ega://")?.takeIfTrue()?.also {
            view?.finishWithResult(extractFragment(url!!))
            return true
        }
        return false
    }

    fun onLoadingFinished() {
        loadingSubject.onNext(false)
    }

    fun onLoadingStarted() {
        loadingSubject.onNext(true)
    }

    fun unbind() {
        disposables.clear()
        view = null
    }

    /**
     * Maps the code to an exception. For example, -8 becomes SocketTimeoutException, and an
     * unmapped code such as -1 becomes a RuntimeException carrying the description.
     */
    private fun handleLoadError(
        errorCode: Int?,
        description: CharSequence?
    ) {
        // Stops the spinner through the subject, unlike the maintenance paths, which call
        // displayLoading directly.
        loadingSubject.onNext(false)
        // Maps webview error codes to the matching network exceptions
        val exception: Exception = when (errorCode) {
            -2 -> UnknownHostException()
            -6 -> StreamResetException(ErrorCode.CONNECT_ERROR)
            -8 -> SocketTimeoutException()
            -100 -> NetworkError.UserNotSignedInException
            else -> RuntimeException(description?.toString())
        }
        Lumber.w {
            "Webview Error: (Code: $errorCode, Description: $description)"
        }
        // Replaces the failed page before the error is reported.
        view?.loadUrlInWebview(URL_ON_ERROR)
        view?.onError(exception)
    }

    private fun loadFlowConfig(config: OidcFlowConfig) {
        view?.setCookies(config.url, config.cookies)
        view?.loadUrl(config.url)
    }

    companion object {
        const val URL_ON_ERROR = "_blank"

        private fun extractFragment(anchor: String): String =
            anchor.substringAfterLast('#')
    }
}
