package com.ibm.health.epa.ui.login.alvitokenresult

import com.ibm.health.common.android.utils.BasePresenter
import com.ibm.health.contract.ConsentAcceptanceRepository
import com.ibm.health.epa.ui.login.EpaAuthenticationHandler
import kotlinx.coroutines.CoroutineScope

class AlviTokenResultPresenter(
    coroutineScope: CoroutineScope,
    private val createAlviService: CreateAlviService,
    private val consentAcceptanceRepository: ConsentAcceptanceRepository
) : BasePresenter<AlviTokenResultView>(coroutineScope) {

    /**
     * Exchanges the request token for an insurance token, then creates the ALVI. A false result
     * means not yet processed; otherwise the consent flag picks the callback.
     */
    fun onTokenResult(requestToken: String) =
        launch {
            val insuranceToken = EpaAuthenticationHandler.instance.requestInsuranceToken(requestToken)

            if (!createAlviService.createAlvi(insuranceToken)) {
                view?.onAlviNotYetProcessed()
            } else if (!consentAcceptanceRepository.get().readAcvValue.accepted) {
                view
                    ?.apply {
                        onAddOrReplacePermissionSuccess()
                    }
            } else {
                view?.onLoginSuccess()
            }
        }

    fun onActivityResultError(@Suppress("UNUSED_PARAMETER") resultCode: Int) =
        launch {
        }

    /**
     * Called from the activity's onCreate. Each bind must be paired with unbind.
     */
    fun bind(view: AlviTokenResultView) {
        // Boilerplate
        this.view = view
        enabled = true
    }

    fun unbind() {
        // Boilerplate
        view = null
        enabled = false
    }
}
