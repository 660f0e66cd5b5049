/*
 * Runs the account-cancellation flow behind the confirmation screen. First the account is
 * cancelled; on success the account is deregistered through the kv connect interactor. A
 * non-cancelable completion dialog follows, and its button asks the view to clear the profile,
 * which routes back to onClearProfile and ends in navigateToLogin. At each step the button state
 * is updated to match, and any failure is passed to view.onError.
 */
package com.ibm.health.ega.ui.settings.contract.cancellation.confirmation

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.LocalUser
import com.ibm.ega.android.kvconnect.EgaKvConnectInteractor
import com.ibm.ega.android.profile.EgaCancelAccountUseCase
import com.ibm.ega.android.profile.EgaClearProfileUseCase
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.settings.contract.cancellation.confirmation.CancellationConfirmationView.ButtonState
import com.ibm.health.ui.dialog.EgaDialog
import io.reactivex.rxkotlin.subscribeBy

/**
 * Cancellation presenter.
 */
internal class CancellationConfirmationPresenter(
    private val cancelAccountUseCase: EgaCancelAccountUseCase,
    private val clearProfileUseCase: EgaClearProfileUseCase,
    private val kvConnectInteractor: EgaKvConnectInteractor,
    private val schedulerProvider: SchedulerProvider,
    private val localUser: LocalUser
) : BasePresenter<CancellationConfirmationView>() {

    /**
     * This runs only after cancel completes. On error the button is re-enabled, so the next press
     * repeats the whole chain, cancel first and deregistration second.
     */
    private fun deregisterAccount() {
        kvConnectInteractor.deregister()
            .applySchedulers(schedulerProvider)
            .doOnSubscribe { updateButtonState(ButtonState.LOADING) }
            .subscribeBy(
                onError = {
                    view?.onError(it)
                    updateButtonState(ButtonState.ERROR)
                },
                onComplete = {
                    updateButtonState(ButtonState.DONE)
                    showDoneDialog()
                }
            )
            .disposeOnUnbind()
    }

    /**
     * Since the dialog cannot be cancelled, its positive button is the only way out. That button
     * leads through view.clearProfile back into onClearProfile.
     */
    private fun showDoneDialog() {
        view?.showDialog(EgaDialog.Message(
            messageRes = R.string.ega_settings_contract_terminate_done_message,
            positiveAction = { _ -> view?.clearProfile() },
            isCancelable = false
        ))
    }

    /**
     * Clearing runs on the io scheduler and reports on main. A failure is logged and reported, and
     * the completion dialog is shown again so the user can retry clearing.
     */
    fun onClearProfile() {
        // The order of observeOn and subscribeOn does not change the outcome here. The clear work
        // starts on io, and the results are delivered on main.
        addDisposable(clearProfileUseCase.clear(localUser)
            .observeOn(schedulerProvider.main)
            .subscribeOn(schedulerProvider.io)
            .subscribeBy(
                onError = {
                    Lumber.e(it)
                    view?.onError(it)
                    showDoneDialog()
                },
                onComplete = { view?.navigateToLogin() }
            ))
    }

    /**
     * The button is disabled as soon as the chain is subscribed. On success, control moves on to
     * deregisterAccount; on failure, the button is enabled again.
     */
    fun onConfirmationPressed() {
        cancelAccountUseCase.cancel(false)
            .applySchedulers(schedulerProvider)
            .doOnSubscribe { updateButtonState(ButtonState.LOADING) }
            .subscribeBy(
                onError = {
                    view?.onError(it)
                    updateButtonState(ButtonState.ERROR)
                },
                onComplete = { deregisterAccount() }
            ).disposeOnUnbind()
    }

    /**
     * Every bind resets the state to INIT, which enables the button. This happens even if the last
     * request ended in DONE.
     */
    override fun afterBind(view: CancellationConfirmationView) {
        updateButtonState(ButtonState.INIT)
    }

    /**
     * INIT and ERROR enable the button, while LOADING and DONE disable it. For example, after a
     * successful deregistration DONE leaves the button disabled while the completion dialog is
     * shown.
     */
    private fun updateButtonState(buttonState: ButtonState) {
        when (buttonState) {
            ButtonState.INIT,
            ButtonState.ERROR -> view?.enableButton()

            ButtonState.LOADING,
            ButtonState.DONE -> view?.disableButton()
        }
    }
}
