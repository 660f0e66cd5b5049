/*
 * Runs one of three smart-card operations over an NFC IsoDep connection and reports the outcome to
 * the view: change the PIN, unblock it with a PUK, or hand the connection to the login flow. The
 * operation is chosen from the authentication handler's isPinChangeFlow flag and whether args.puk
 * is empty. afterBind must run first, because it sets statusCallback, opens the NFC popup that
 * supplies nfcConnectionCallback and, for login, starts collecting login events. A finished
 * operation shows a success or error text and icon in the popup, then runs its follow-up action
 * after a fixed delay.
 */
package com.ibm.health.epa.ui.settings.pin.processing

import android.nfc.tech.IsoDep
import com.ensody.reactivestate.MutableValueFlow
import com.ibm.epa.client.model.authentication.SmartCardInteractionStatus
import com.ibm.epa.client.model.error.ClientErrorException
import com.ibm.epa.client.model.error.UserCancelledException
import com.ibm.epa.client.model.error.smartCard.CardTerminatedException
import com.ibm.health.common.android.utils.ResourceProvider
import com.ibm.health.common.logging.Lumber
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.SchedulerProvider
import com.ibm.health.epa.ui.common.base.BasePresenter
import com.ibm.health.epa.ui.common.errorhandling.UserCancelledLoginException
import com.ibm.health.epa.ui.login.EpaAuthenticationHandler
import com.ibm.health.epa.ui.login.LoginResult
import com.ibm.health.epa.ui.login.MissingKVNRException
import com.ibm.health.epa.ui.settings.mapper.EgkErrorPresentationMapper
import com.ibm.health.epa.ui.settings.pin.navigator.EgkNavigator
import com.ibm.health.epa.ui.settings.usecase.ChangePinUseCase
import com.ibm.health.epa.ui.settings.usecase.LoginUseCase
import com.ibm.health.epa.ui.settings.usecase.UnblockPinUseCase
import com.ibm.health.epa.ui.util.applySchedulers
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class PinProcessingPresenter(
    private val coroutineScope: CoroutineScope,
    private val args: SecretArgs,
    private val schedulerProvider: SchedulerProvider,
    private val resourceProvider: ResourceProvider,
    private val navigator: EgkNavigator,
    private val changePinUseCase: ChangePinUseCase,
    private val unblockPinUseCase: UnblockPinUseCase,
    private val loginUseCase: LoginUseCase,
    private val errorPresentationMapper: EgkErrorPresentationMapper,
) : BasePresenter<PinProcessingView>() {

    /**
     * Passed to the NFC popup and starts true; statusCallback sets it false only while the status
     * is COMMUNICATING_WITH_CARD and true for every other status.
     */
    private val cancelable = MutableValueFlow(true)
    /**
     * Assigned by showNfcConnectionPopup during afterBind; any use before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var nfcConnectionCallback: (text: String, icon: Int) -> Unit
    /**
     * Assigned in afterBind and handed to each use case, so card status changes become popup text
     * and update cancelable.
     */
    lateinit var statusCallback: (status: SmartCardInteractionStatus) -> Unit

    /**
     * Acts only in the login flow with no PUK, which is the same case where handleSmartCard passes
     * the connection to loginUseCase; in every other case it does nothing.
     */
    private fun prepareLoginCredentials() {
        if (!EpaAuthenticationHandler.instance.isPinChangeFlow && args.puk.isEmpty()) {
            // Both collectors are cancelled on unbind, so events stop reaching this presenter once
            // the view is gone.
            cancelOnUnbind(
                coroutineScope.launch {
                    EpaAuthenticationHandler.instance.loginResultEvents.collect { event ->
                        when (event) {
                            // The success text appears in the popup first, and onLoginSuccess runs
                            // after RESULT_DELAY_IN_MILLIS.
                            LoginResult.LoginSuccess -> showSmartCardConnectionStatusWithResult(true) {
                                this@PinProcessingPresenter.view?.onLoginSuccess()
                            }
                            LoginResult.AddReplacePermissionSuccess -> {
                                view?.onAddOrReplacePermissionSuccess()
                            }
                            LoginResult.ShowDeviceErrorUnknown -> {
                                this@PinProcessingPresenter.view
                                    ?.onErrorDeviceUnknown()
                            }
                            is LoginResult.Error -> showSmartCardConnectionStatusWithResult(false) {
                                val error = event.error
                                // A UserCancelledException is wrapped in
                                // UserCancelledLoginException; any other error passes through
                                // unchanged.
                                val processedErrors =
                                    if (error is UserCancelledException) UserCancelledLoginException(error) else error
                                this@PinProcessingPresenter.view?.onError(processedErrors)
                                // The same error goes to both view.onError and handleError, so the
                                // view can also get resultError, or be dismissed for
                                // CardTerminatedException.
                                handleError(processedErrors, isUnblockPin = false)
                            }
                        }
                    }
                }
            )

            cancelOnUnbind(
                coroutineScope.launch {
                    EpaAuthenticationHandler.instance.authProgress.collect { progress ->
                        this@PinProcessingPresenter.view?.updateProgress(progress.toFloat())
                    }
                }
            )

            // If onEgkProvided throws MissingKVNRException for the given CAN and current PIN, the
            // error is logged and re-authentication starts instead.
            try {
                EpaAuthenticationHandler.instance.onEgkProvided(args.can, args.currentPin)
            } catch (e: MissingKVNRException) {
                Lumber.e(e)
                EpaAuthenticationHandler.instance.reAuthenticate()
            }
        }
    }

    /**
     * For example, in the PIN change flow an empty PUK leads to changePin. A non-empty PUK leads
     * to unblockPin in either flow. In the login flow an empty PUK leads to
     * loginUseCase.setNfcConnection.
     */
    fun handleSmartCard(nfcConnection: IsoDep) {
        val isPinChangeFlow = EpaAuthenticationHandler.instance.isPinChangeFlow
        if (isPinChangeFlow) {
            if (args.puk.isEmpty()) {
                changePin(nfcConnection)
            } else {
                unblockPin(nfcConnection)
            }
        } else {
            if (args.puk.isEmpty()) {
                try {
                    loginUseCase.setNfcConnection(nfcConnection, statusCallback)
                } catch (error: ClientErrorException) {
                    Lumber.e(error)

                    // A ClientErrorException thrown here skips
                    // showSmartCardConnectionStatusWithResult, so the popup gets no error text or
                    // icon and there is no delay.
                    handleError(error, isUnblockPin = false)
                }
            } else {
                unblockPin(nfcConnection)
            }
        }
    }

    /**
     * The CAN, current PIN and new PIN are sent over the connection. Completion shows the success
     * screen and error is passed to handleError, each only after the result delay.
     */
    fun changePin(nfcConnection: IsoDep) {
        val changePin = changePinUseCase.execute(
            nfcConnection,
            args.can,
            args.currentPin,
            args.newPin,
            statusCallback
        ).applySchedulers(schedulerProvider).subscribeBy(
            onError = { throwable ->
                showSmartCardConnectionStatusWithResult(false) {
                    Lumber.e(throwable)

                    handleError(throwable, isUnblockPin = false)
                }
            },
            onComplete = {
                showSmartCardConnectionStatusWithResult(true) {
                    navigator.showPinSuccess()
                    view?.dismiss()
                }
            }
        )

        // The subscription is disposed on unbind, so no result callbacks reach this presenter
        // after the view is gone.
        disposeOnUnbind(changePin)
    }

    /**
     * Works like changePin but sends the PUK instead of the current PIN. Errors are mapped with
     * isUnblockPin set to true.
     */
    fun unblockPin(nfcConnection: IsoDep) {
        val unblockPin = unblockPinUseCase.execute(
            nfcConnection,
            args.can,
            args.puk,
            args.newPin,
            statusCallback
        ).applySchedulers(schedulerProvider).subscribeBy(
            onError = { throwable ->
                showSmartCardConnectionStatusWithResult(false) {
                    Lumber.e(throwable)

                    handleError(throwable, isUnblockPin = true)
                }
            },
            onComplete = {
                showSmartCardConnectionStatusWithResult(true) {
                    navigator.showPinSuccess()
                    view?.dismiss()
                }
            }
        )

        disposeOnUnbind(unblockPin)
    }

    override fun afterBind(view: PinProcessingView) {
        statusCallback = { status ->
            val text = when (status) {
                // STARTED and WAITING_FOR_CARD show the same text.
                SmartCardInteractionStatus.STARTED -> resourceProvider.getString(R.string.epa_pin_processing_card_recognized)
                SmartCardInteractionStatus.WAITING_FOR_CARD -> resourceProvider.getString(R.string.epa_pin_processing_card_recognized)
                SmartCardInteractionStatus.COMMUNICATING_WITH_CARD -> resourceProvider.getString(
                    R.string.epa_pin_processing_card_read
                )
                SmartCardInteractionStatus.FINISHED -> resourceProvider.getString(R.string.epa_pin_processing_successful)
                SmartCardInteractionStatus.REPOSITION_CARD ->
                    resourceProvider.getString(R.string.epa_pin_processing_lost_connection)
            }

            if (status != SmartCardInteractionStatus.FINISHED) {
                // FINISHED updates no text here; the final text and icon come from
                // showSmartCardConnectionStatusWithResult.
                nfcConnectionCallback(text, R.drawable.epa_ic_nfc)
            }

            cancelable.value = status != SmartCardInteractionStatus.COMMUNICATING_WITH_CARD
        }
        // The popup must exist before prepareLoginCredentials runs, since login results call
        // nfcConnectionCallback.
        showNfcConnectionPopup()

        prepareLoginCredentials()
    }

    private fun showNfcConnectionPopup() {
        // The navigator returns the function that later sets the popup's text and icon.
        nfcConnectionCallback = navigator.showNFCConnectionPopup(cancelable)
    }

    private fun handleError(error: Throwable, isUnblockPin: Boolean) {
        // CardTerminatedException is the only error that leads to the PUK-blocked screen and
        // dismisses the view.
        if (error is CardTerminatedException) {
            navigator.showPukBlocked()
            view?.dismiss()
        } else { // every other kind of error
            // transform to a domain specific error presentation
            val errorPresentation = errorPresentationMapper.toErrorPresentation(error, isUnblockPin)

            // For example, a failed unblock arrives here with isUnblockPin true, so the mapper can
            // choose a presentation for the unblock case.
            view?.resultError(errorPresentation)
        }
    }

    private fun showSmartCardConnectionStatusWithResult(
        isSuccess: Boolean,
        result: () -> Unit
    ) {
        val text = if (isSuccess) {
            resourceProvider.getString(R.string.epa_pin_processing_finish_success)
        } else {
            resourceProvider.getString(R.string.epa_pin_processing_finish_error)
        }

        val icon: Int = if (isSuccess) {
            R.drawable.epa_ic_nfc_success
        } else {
            R.drawable.epa_ic_nfc_error
        }

        // The popup shows the result at once, while the follow-up action waits for the delay.
        nfcConnectionCallback(text, icon)

        // This coroutine is not tied to unbind, so result may run after the view is gone; the
        // view?. calls in the callers then do nothing.
        coroutineScope.launch {
            delay(RESULT_DELAY_IN_MILLIS)
            result()
        }
    }

    companion object {
        /**
         * The delay in milliseconds between showing the result in the popup and running the
         * follow-up action.
         */
        const val RESULT_DELAY_IN_MILLIS = 2000L
    }
}
