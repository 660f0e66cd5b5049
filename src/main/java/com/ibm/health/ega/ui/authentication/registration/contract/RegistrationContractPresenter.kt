/*
 * Drives the contract view, taking insurance-dependent choices and legal-link setting from the two
 * injected collaborators through Kotlin delegation. Once bound, it pushes the legal links into the
 * view. Every view call goes through the nullable view, so calls made after unbind do nothing.
 */
package com.ibm.health.ega.ui.authentication.registration.contract

import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.InsuranceChecker
import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ui.dialog.EgaDialog

import io.reactivex.rxkotlin.subscribeBy

internal class RegistrationContractPresenter(
    insuranceChecker: InsuranceChecker,
    legalLinksSetter: LegalLinksSetterDelegate
) :
    BasePresenter<RegistrationContractView>(),
    InsuranceChecker by insuranceChecker,
    LegalLinksSetterDelegate by legalLinksSetter {

    fun registrationConfirmed() {
        // The dialog cannot be cancelled, so continue is the only way out. It moves on only if a
        // view is still bound when pressed.
        view?.showDialog(
            EgaDialog.Message(
                titleRes = R.string.ega_error_report_send_title,
                messageRes = R.string.ega_registration_request_send_message,
                positiveButtonText = R.string.ega_continue,
                positiveAction = {
                    view?.goToNextScreen()
                },
                isCancelable = false
            )
        )


    }

    fun toggleAcceptButton() {
        // The state is read from the view instead of being passed in, so the button always follows
        // the actual checkbox.
        view?.let { view ->
            view.toggleAcceptButton(view.isDataPrivacyAccepted())
        }


    }

    override fun afterBind(view: RegistrationContractView) {
        // Errors from setting the links are only logged through Lumber. The subscription is
        // disposed when the view unbinds.
        setLegalLinks(view)
            .subscribeBy(onError = Lumber::e)
            .disposeOnUnbind()


    }
}
