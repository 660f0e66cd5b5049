/*
 * Validates a hand-typed recovery key and, when it passes, runs the key pair recovery use case
 * while driving the bottom bar through Cancel, Ok and Loading. The view reports text edits and FAB
 * presses. Edits only switch the bar between Cancel and Ok, while presses either dismiss the sheet
 * or validate and submit.
 */
package com.ibm.health.ega.ui.authentication.recovery.options.manual

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.authentication.usecase.RecoverEgaKeyPairUseCase
import com.ibm.health.ega.ui.common.errorhandling.RecoveryKeyValidationException
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ui.bottomsheet.BottomSheet
import io.reactivex.rxkotlin.subscribeBy
import java.math.BigInteger

class ManualSecurityKeyPresenter(
    private val recoverEgaKeyPairUsecase: RecoverEgaKeyPairUseCase,
    private val scheduler: SchedulerProvider
) :
    BasePresenter<ManualSecurityKeyView>() {


    companion object {
        private const val KEY_LENGTH = 64
    }

    private fun hasValidLength(key: String) = key.length == KEY_LENGTH

    private fun isValidHex(key: String) =
        try {
            // signum() == 1 demands a positive value, so 64 zeros parse but are rejected, while 63
            // zeros followed by 1 pass. Non-hex characters throw and yield false.
            BigInteger(key, 16).signum() == 1
        } catch (numberFormatException: NumberFormatException) {
            false
        }

    private fun updateBottomBarState(securityKey: String) {
        // Checks the raw text, so input of only spaces shows Ok even though it is stripped to
        // empty and rejected on submit.
        if (securityKey.isEmpty()) {
            view?.setBottomBarState(BottomSheet.BottomBarState.Cancel)
        } else {
            view?.setBottomBarState(BottomSheet.BottomBarState.Ok)
        }
    }

    fun onFabPressed(state: BottomSheet.BottomBarState) {
        if (state is BottomSheet.BottomBarState.Ok) {
            // Whitespace is removed first, so a key typed in space-separated groups still counts
            // as 64 characters.
            val keyString = (view?.securityKey?.replace("\\s".toRegex(), "")) ?: ""

            if (isValidKey(keyString)) {
                disposeOnUnbind(
                    recoverEgaKeyPairUsecase.execute(keyString)
                        .applySchedulers(scheduler)
                        .doOnSubscribe {
                            // Loading is set on subscription, so the bar changes before the
                            // request runs. Both failure paths reset the bar to Ok so the user can
                            // retry.
                            view?.setBottomBarState(BottomSheet.BottomBarState.Loading)
                        }
                        .subscribeBy(
                            onError = {
                                view?.onError(RecoveryKeyValidationException(it))
                                view?.setBottomBarState(BottomSheet.BottomBarState.Ok)
                            },
                            onSuccess = {
                                view?.navigateToTimeline()
                            }
                        )
                )
            } else {
                view?.onError(RecoveryKeyValidationException())
                view?.setBottomBarState(BottomSheet.BottomBarState.Ok)
            }
        } else {
            view?.dismissBottomSheet()
        }
    }

    fun onSecurityKeyTextChanged(securityKey: String) {
        updateBottomBarState(securityKey)
    }

    private fun isValidKey(key: String) = hasValidLength(key) && isValidHex(key)

    override fun afterBind(view: ManualSecurityKeyView) {
        updateBottomBarState(view.securityKey)
    }

}
