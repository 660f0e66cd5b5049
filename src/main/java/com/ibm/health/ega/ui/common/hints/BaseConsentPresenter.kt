/*
 * Drives a bottom-sheet consent screen and leaves the widgets to a BaseConsentView. Scroll,
 * checkbox and open-arrow events decide whether the floating button shows a down arrow or an
 * enabled or disabled consent button. Taps on that button either scroll on, refuse an unchecked
 * box, or hand off to the subclass's onConsentGiven. updateAgeAndGender copies the stored birth
 * date and gender into the refreshed user profile before calling the executeConsent hook. Two
 * BehaviorSubjects carry loading and consent-granted state to the view. Every subscription is
 * registered with disposeOnUnbind so it ends when the view unbinds.
 */
package com.ibm.health.ega.ui.common.hints

import androidx.core.widget.NestedScrollView
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.android.profile.model.item.userprofile.ExtendedCoreData
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile
import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ui.bottomsheet.BottomSheet
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

/**
 * Calls for legal links, such as setLegalLinks in afterBind, are delegated to legalLinksSetter.
 */
abstract class BaseConsentPresenter<View : BaseConsentView>(
    private val profileInteractor: EgaUserProfileInteractor,
    private val consentStore: EntityStore<ConsentEntity>,
    private val schedulerProvider: SchedulerProvider,
    private val legalLinksSetter: LegalLinksSetterDelegate
) : BasePresenter<View>(), LegalLinksSetterDelegate by legalLinksSetter {

    /**
     * Replays its latest value to the subscription made in handleLoading. updateAgeAndGender sets
     * it to true, and its error path sets it to false.
     */
    internal val loadingSubject = BehaviorSubject.create<Boolean>()
    /**
     * A true value makes observeConsentState navigate to the next screen. The error path of
     * updateAgeAndGender emits false.
     */
    internal val isConsentGrantedSubject = BehaviorSubject.create<Boolean>()

    /**
     * handleLoading subscribes first, so a loading value already held by the subject reaches the
     * view as soon as it binds. A failure from setLegalLinks is only logged.
     */
    override fun afterBind(view: View) {
        handleLoading()
        disposeOnUnbind(
            setLegalLinks(view).subscribeBy(
                onError = { t ->
                    Lumber.e(t)
                }
            )
        )
        setupCheckBoxListener(view)
        bindOpenArrowOrButton()
        view.setNestedScrollOnScrollChangeListener(scrollChangeListener)
        view.enableBackArrow()
        observeConsentState()
    }

    /**
     * Only the scrolled view and its new scrollY are used. The other offsets are ignored.
     */
    private val scrollChangeListener = NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
        onScrollChanged(v, scrollY)
    }

    /**
     * Each checkbox click resets the box colour. The button state is refreshed only when the
     * content fits the viewport or is scrolled near its end.
     */
    private fun setupCheckBoxListener(view: View) {
        view.setConsentCheckBoxListener {
            view.resetCheckBoxColor()
            if (shouldChangeDownArrowToConsentButtonOnCheckboxClick(view.nestedChildHeight, view.scrollViewMeasuredHeight, view.scrollY)) {
                updateFabState()
            }
        }
    }

    /**
     * Scrolling back above the threshold turns the button back into a down arrow.
     */
    private fun onScrollChanged(v: NestedScrollView, scrollY: Int) {
        if (isScrolledNearBottom(scrollY, v)) {
            updateFabState()
        } else {
            view?.setFabToDownArrow()
        }
    }

    /**
     * Near bottom means the viewport's bottom edge is past 95% of the content height. For example,
     * with a viewport of 800 and content of 2000, the threshold is 1900, so scrollY must exceed
     * 1100.
     */
    private fun isScrolledNearBottom(scrollY: Int, v: NestedScrollView): Boolean {
        val smallScreenPercentage = 0.95
        return v.measuredHeight + scrollY > v.getChildAt(0).measuredHeight * smallScreenPercentage
    }

    /**
     * Uses the same 95% rule as isScrolledNearBottom, and is also true when the content height
     * equals the viewport height.
     */
    private fun shouldChangeDownArrowToConsentButtonOnCheckboxClick(scrollViewChildMeasuredHeight: Int, scrollViewMeasuredHeight: Int, scrollY: Int): Boolean {
        val smallScreenPercentage = 0.95
        return scrollViewChildMeasuredHeight == scrollViewMeasuredHeight || scrollViewMeasuredHeight + scrollY > scrollViewChildMeasuredHeight * smallScreenPercentage
    }

    /**
     * Evaluates to null when no view is bound, otherwise to the view's Boolean result.
     */
    private fun bindOpenArrowOrButton() = view?.setOnOpenArrowOrButton { v ->
        if (isScrolledToBottom(v.scrollY, v)) {
            updateFabState()
        } else {
            view?.setFabToDownArrow()
        }
    }

    /**
     * Uses the same test as the checkbox check, but reads the heights from the NestedScrollView
     * the view passes in.
     */
    private fun isScrolledToBottom(scrollY: Int, v: NestedScrollView): Boolean {
        val smallScreenPercentage = 0.95
        return v.getChildAt(0).measuredHeight == v.measuredHeight || v.measuredHeight + scrollY > v.getChildAt(0).measuredHeight * smallScreenPercentage
    }

    /**
     * Errors from removing the stored consent are only logged.
     */
    private fun clearStore() {
        disposeOnUnbind(consentStore.remove().applySchedulers(schedulerProvider)
            .subscribeBy(
                onComplete = {},
                onError = {
                    Lumber.e(it)
                }
            ))
    }

    private fun handleLoading() {
        disposeOnUnbind(loadingSubject.applySchedulers(schedulerProvider)
            .subscribeBy(
                onNext = {
                    view?.setLoading(it)
                },
                onError = {
                    Lumber.e(it)
                }
            ))
    }

    /**
     * Open so that subclasses can replace the default reaction, which is navigating on true and
     * ignoring false.
     */
    open fun observeConsentState() {
        disposeOnUnbind(
            isConsentGrantedSubject
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                    onNext = {
                        if (it) {
                            view?.goToNextScreen()
                        }
                    },
                    onError = {
                        Lumber.e(it)
                    },
                    onComplete = {

                    }
                )
        )
    }

    /**
     * Always returns true. If no view is bound, none of the branches runs.
     */
    fun onBottomSheetFabClicked(): Boolean {
        if (view?.fabState is BottomSheet.BottomBarState.DownArrow) {
            view?.onDownArrowClicked()
        } else if (view?.isConsentChecked == true) {
            onConsentGiven()
        } else if (view?.isConsentChecked == false) {
            view?.denyCheckBox()
        }
        return true
    }

    abstract fun onConsentGiven()

    /**
     * If the refresh or the store load fails, loading is switched off, consent is reported as not
     * granted and the view shows the error. Both an empty store (onComplete) and a finished
     * profile update (onSuccess) lead to executeConsent.
     */
    fun updateAgeAndGender() {
        loadingSubject.onNext(true)
        disposeOnUnbind(
            loadProfileAndConsentStore()
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                    onError = {
                        loadingSubject.onNext(false)
                        isConsentGrantedSubject.onNext(false)
                        view?.onError(it)
                    },
                    onComplete = {
                        executeConsent()
                    },
                    onSuccess = {
                        executeConsent()
                    }
                )
        )
    }

    /**
     * Hook with an empty default body. It runs after the profile update succeeds or when no
     * consent is stored.
     */
    open fun executeConsent() {

    }

    /**
     * The refreshed profile is turned into a list with sequence. An empty consent store completes
     * the Maybe without updating the profile.
     */
    private fun loadProfileAndConsentStore() = profileInteractor.refresh().map { it.sequence() }
        .flatMapMaybe {
            consentStore.load()
                .flatMapSingleElement { entity ->
                    updateProfileFromConsent(it, entity)
                }
        }

    /**
     * Only the first profile is updated, and its third ExtendedCoreData field is set to null. An
     * empty list makes first() throw, and that exception reaches the onError branch of
     * updateAgeAndGender.
     */
    private fun updateProfileFromConsent(it: List<UserProfile>, entity: ConsentEntity) =
        profileInteractor.updateExtendedCoreData(
            it.first().copy(
                extendedCoreData =
                ExtendedCoreData(
                    entity.birthDate,
                    entity.gender,
                    null
                )
            )
        )

    /**
     * Asks for confirmation only while the consent box is ticked. It is false when no view is
     * bound.
     */
    open fun shouldShowConfirmationAlertBeforeBackPress(): Boolean {
       return view?.isConsentChecked == true
    }

    /**
     * Dismissing the sheet removes any stored consent data.
     */
    open fun onBottomSheetDismissed() {
        clearStore()
    }

    /**
     * Does nothing when no view is bound.
     */
    internal fun updateFabState() {
        view?.let {
            if (it.isConsentChecked) {
                it.setFabToEnabledConsentButton()
            } else {
                it.setFabToDisabledConsentButton()
            }
        }
    }
}
