/*
 * On every bind, requests an auth code for "ega" and pairs it with the current authentication
 * config. It then passes both to the view's navigateToRegularLogin. The subscription is registered
 * with disposeOnUnbind, so unbinding cancels a pending request.
 */
package com.ibm.health.ega.ui.authentication.ui.authcode

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.contract.authservice.AuthService
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.AuthenticationConfig
import io.reactivex.rxkotlin.subscribeBy

class AuthCodePresenter(
    private val authService: AuthService,
    private val egaConfigurationService: () -> AuthenticationConfig,
    private val schedulerProvider: SchedulerProvider
) : BasePresenter<AuthCodeView>() {

    override fun afterBind(view: AuthCodeView) {
        disposeOnUnbind(
            authService.requestAuthCode("ega")
                .map { Pair(it, egaConfigurationService.invoke()) }
                .applySchedulers(schedulerProvider)
                .subscribeBy(onError = { view.onError(it) },
                    onSuccess = { (authCode, agdConfig) -> this.view?.navigateToRegularLogin(agdConfig, authCode) })
        )
    }
}
