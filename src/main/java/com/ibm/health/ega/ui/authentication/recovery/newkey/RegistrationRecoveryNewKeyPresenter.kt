/*
 * Drives the new-key intro screen by asking the bound view to show a cancelable warning alert and,
 * on its positive action, to open key generation. Setting the legal links is delegated to the
 * injected LegalLinksSetterDelegate and runs each time a view is bound.
 */
package com.ibm.health.ega.ui.authentication.recovery.newkey

import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.engine.util.orHealthConnectText
import com.ibm.health.ui.dialog.EgaDialog
import io.reactivex.rxkotlin.subscribeBy

/**
 * Presenter for [RegistrationRecoveryNewKeyView]
 */
internal class RegistrationRecoveryNewKeyPresenter(legalLinksSetter: LegalLinksSetterDelegate) :
    BasePresenter<RegistrationRecoveryNewKeyView>(), LegalLinksSetterDelegate by legalLinksSetter {

    fun onCreateNewKey() {
        // view is null while unbound, so the alert is then skipped without error.
        view?.showDialog(
            EgaDialog.Alert(
                titleRes = orHealthConnectText(R.string.ega_registration_new_key_warning_title, R.string.ega_registration_new_key_warning_title_2021),
                message1Res = R.string.ega_registration_new_key_warning_message,
                positiveAction = { navigateToKeyGenerate() },
                isCancelable = true
            )
        )
    }

    private fun navigateToKeyGenerate() {
        view?.goToKeyGenerateScreen()
    }

    override fun afterBind(view: RegistrationRecoveryNewKeyView) {
        // Errors from setting the links are only logged through Lumber.e; the subscription is
        // registered with disposeOnUnbind.
        setLegalLinks(view)
            .subscribeBy(onError = Lumber::e)
            .disposeOnUnbind()
    }
}
