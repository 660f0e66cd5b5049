/*
 * Decides which screen an incoming app-to-app deep link opens. handleDeeplink reads the first
 * session state. routeDeeplinkRequest then checks sign-in, then whether the APP2APP feature is on,
 * then the request subtype, and calls one display method on the view if one is bound.
 */
package com.ibm.health.ega.ui.app2app

import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.session.SessionInteractor
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import io.reactivex.rxkotlin.subscribeBy

class DeepLinkHandlerPresenter(val sessionInteractor: SessionInteractor) :
    BasePresenter<DeepLinkHandlerView>() {

    fun handleDeeplink(deeplinkRequest: DeeplinkRequest?) {
        // firstOrError keeps only one session value. A stream that completes empty or fails goes
        // to onError, which is shown as not signed in.
        disposeOnUnbind(
            sessionInteractor.connect()
                .firstOrError()
                .subscribeBy(
                    onSuccess = {
                        routeDeeplinkRequest(it.isSignedIn, deeplinkRequest)
                    },
                    onError = {
                        view?.displayUserNotSignedIn()
                    }
                )
        )
    }

    private fun routeDeeplinkRequest(isUserSignedIn: Boolean, deeplinkRequest: DeeplinkRequest?) {
        if (isUserSignedIn) {
            // The feature check comes before the subtype check. With the feature off, even a null
            // request reaches displayFeatureNotEnabled with a null package name. With it on, a
            // null request matches neither branch and nothing is shown.
            if (!EgaFeatureConfigProvider.checkIfActivated(EgaFeature.APP2APP))
                view?.displayFeatureNotEnabled(deeplinkRequest?.packageName)
            else if (deeplinkRequest is DeeplinkRequest.Authorization) {
                view?.displayAuthorizationScreen()
            } else if (deeplinkRequest is DeeplinkRequest.Data) {
                view?.displayEncryptionExchangeScreen()
            }
        } else {
            view?.displayUserNotSignedIn()
        }
    }

    override fun afterBind(view: DeepLinkHandlerView) {}
}
