/*
 * Drives a form where the user gives a gender and a birth date before going on to consent, and
 * mirrors each choice into a stored ConsentEntity. On bind it loads the stored entity, or a
 * default empty one, pushes its values into the view and recomputes the FAB state. Each later
 * selection writes to the store and recomputes the FAB again. Completeness is judged from the
 * view's current values, not from the store. Every subscription is disposed on unbind, and store
 * errors are only logged.
 */
package com.ibm.health.ega.ui.common.hints

import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ui.bottomsheet.BottomSheet
import io.reactivex.rxkotlin.subscribeBy
import org.threeten.bp.LocalDate

internal class ConsentPrerequisitesPresenter(
    private val store: EntityStore<ConsentEntity>,
    private val scheduler: SchedulerProvider
) : BasePresenter<BaseConsentPrerequisitesView>() {

    override fun afterBind(view: BaseConsentPrerequisitesView) {
        // The FAB starts unchecked, so the form never looks complete before the stored values have
        // arrived.
        view.setFabChecked(false)

        store
            .loadOrInitializeDefault(ConsentEntity.EMPTY)
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = Lumber::e,
                onSuccess = {
                    view.setGender(it.gender)
                    view.setBirthDate(it.birthDate)
                    refreshFabState()
                }
            ).also { it.disposeOnUnbind() }
    }

    fun onBirthDateSelected(date: LocalDate) {
        // The store write runs asynchronously, so refreshFabState reads the view's values instead
        // of waiting for the write to finish.
        updateBirthDate(date)
        refreshFabState()
    }

    fun onBottomSheetDismissed() {
        // Removing the entity keeps a dismissed sheet's partial answers from being loaded again on
        // the next bind.
        clearStore()
    }

    /**
     * Returns true when the click was handled: either the form is complete and navigation starts,
     * or the FAB is in the Cancel state and a confirmed dismiss is shown. Otherwise it returns
     * false. Example: gender set, birth date null and FAB state Cancel gives
     * dismissCancelWithConfirmation and true.
     */
    fun onBottomSheetFabClicked(): Boolean {
        return if (isFormComplete()) {
            onNext()
            true
        } else {
            view?.takeIf { it.getFabButtonState() == BottomSheet.BottomBarState.Cancel }
                ?.let {
                    it.dismissCancelWithConfirmation()
                    true
                } ?: false
        }
    }

    fun onGenderSelected(gender: Gender?) {
        updateGender(gender)
        refreshFabState()
    }

    fun shouldShowConfirmationAlertBeforeCancelling(): Boolean {
        // One entered value is enough to ask for confirmation, while isFormComplete needs both
        // values.
        return view?.getBirthDate() != null || view?.getGender() != null
    }

    private fun clearStore() {
        store.remove()
            .applySchedulers(scheduler)
            .subscribeBy(onError = Lumber::e)
            .also { it.disposeOnUnbind() }
    }

    /**
     * Mark the view's FAB as checked if all information has been entered.
     */
    private fun refreshFabState() = view?.let {
        it.setFabChecked(isFormComplete())
    }

    private fun isFormComplete(): Boolean {
        return view?.getBirthDate() != null && view?.getGender() != null
    }

    private fun onNext(): Unit? = view?.let {
        it.navigateToConsent()
    }

    private fun updateBirthDate(birthDate: LocalDate) {
        store
            .update { it.copy(birthDate = birthDate) }
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = Lumber::e
            ).also { it.disposeOnUnbind() }
    }

    private fun updateGender(gender: Gender?) {
        store
            .update { it.copy(gender = gender) }
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = Lumber::e
            ).also { it.disposeOnUnbind() }
    }

}
