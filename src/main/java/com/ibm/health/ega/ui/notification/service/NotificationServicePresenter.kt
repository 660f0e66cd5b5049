package com.ibm.health.ega.ui.notification.service

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.notification.usecase.NotificationServiceActivatedUseCase
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

/**
 * [NotificationServicePresenter] decides whether the notification settings are opened or whether the user is
 * shown that no notification service is active.
 */
class NotificationServicePresenter(
    private val notificationServiceActivatedUseCase: NotificationServiceActivatedUseCase,
    private val schedulerProvider: SchedulerProvider
) : BasePresenter<NotificationServiceView>() {
    // Emits the loading state of the activation request.
    private val activatedSubject = BehaviorSubject.create<Boolean>()

    /**
     * The loading subscription is set up before the request starts, so the view receives every
     * loading state. BehaviorSubject also replays the latest state to it.
     */
    override fun afterBind(view: NotificationServiceView) {
        addDisposable(
            activatedSubject
                // make sure that requests are processed on IO scheduler
                .subscribeOn(schedulerProvider.io)
                // schedule requests on the UI thread
                .observeOn(schedulerProvider.main)
                .subscribeBy(
                    onError = Lumber.Companion::e,
                    onNext = { view.setLoading(it) }
                )
        )
        // This must run after the loading subscription, or the initial true from doOnSubscribe
        // would only reach the view as a replay.
        subscribeToActivation()
    }

    /**
     * Sends a request whether the Notification Service is activated for the end user.
     */
    private fun subscribeToActivation() {
        // Loading is set to true as soon as the request is subscribed. The result then leads to
        // exactly one of settings, the no-service screen or onError.
        addDisposable(
            notificationServiceActivatedUseCase.isAtLeastOneServiceActivated()
                // marks the loading with a delay
                .wrapWithDelayedLoading(activatedSubject, schedulerProvider, false)
                .doOnSubscribe { activatedSubject.onNext(true) }
                // make sure that requests are processed on IO scheduler
                .subscribeOn(schedulerProvider.io)
                // schedule requests on the UI thread
                .observeOn(schedulerProvider.main)
                .subscribeBy(
                    onError = { view?.onError(it) },
                    onSuccess = { isActivated ->
                        if (isActivated) {
                            // The activity finishes once the user returns from the settings
                            // screen.
                            view?.openNotificationSettings()
                        } else {
                            view?.showNotificationNoService()
                        }
                    }
                )
        )
    }
}
