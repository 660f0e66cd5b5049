/*
 * Turns a consent sheet into a Completable that gates a data fetch. provideProtectedData pushes
 * DataProviderConsentBottomSheet through the navigator and subscribes to fetchDataCall only after
 * the callback reports acceptance. An abort or a dismissed sheet fails the returned Single with
 * ConsentAbortedException instead.
 */
package com.ibm.health.epa.ui.provider.consent

import com.ensody.reactivestate.android.onDestroy
import com.ibm.health.common.navigation.android.Navigator
import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.epa.ui.common.SchedulerProvider
import com.ibm.health.ui.consent.ConsentAbortedException
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Single

class ConsentGateway(
    private val schedulerProvider: SchedulerProvider
) {
    internal fun <T : Any> provideProtectedData(
        consentTypeContent: ConsentTypeContent,
        navigator: Navigator,
        fetchDataCall: Single<T>
    ): Single<T> {
        // The sheet is subscribed on main because pushing it touches the UI. Its completion moves
        // to io, so fetchDataCall is subscribed there and its result is delivered on io too.
        return showConsentSheet(consentTypeContent, navigator)
            .subscribeOn(schedulerProvider.main)
            .observeOn(schedulerProvider.io)
            .andThen(fetchDataCall)
            .subscribeOn(schedulerProvider.main)
            .observeOn(schedulerProvider.io)
    }

    private fun showConsentSheet(
        content: ConsentTypeContent,
        navigator: Navigator
    ): Completable =
        Completable.create { emitter: CompletableEmitter ->
            var consentSheet: DataProviderConsentBottomSheet? = null
            consentSheet = DataProviderConsentBottomSheet.newInstance(
                object : ConsentCallback {
                    override fun onConsentAccepted() {
                        emitter.onComplete()
                        consentSheet!!.popBackstack()
                    }

                    override fun onAbort() {
                        emitter.onError(ConsentAbortedException())
                    }
                },
                content
            )
            // Closing the sheet without a decision counts as an abort
            consentSheet.onDestroy {
                // After onComplete or onError the emitter reports itself disposed, so destroying
                // the sheet after a decision emits nothing more. This includes the pop that
                // follows acceptance.
                if (!emitter.isDisposed) {
                    consentSheet.consentCallback.onAbort()
                }
            }
            navigator.push(consentSheet)
        }
}
