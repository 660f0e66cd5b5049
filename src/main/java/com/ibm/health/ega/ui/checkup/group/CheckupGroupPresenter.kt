/*
 * Runs a checkup-group screen: after binding it fetches the grouped checkups and then either
 * closes the screen or shows them and refreshes the group status. Item clicks lead to the detail
 * view, the edit sheet, a delete dialog or the menu stream. Due date, consent and group definition
 * are read lazily from the grouped-checkups use case and feed the status and status-click logic.
 * Every Rx subscription is registered with disposeOnUnbind. Loading and deleting hide the stage
 * view on subscribe, and a successful reload through handleListOfCheckupPresentations redraws it.
 */
package com.ibm.health.ega.ui.checkup.group

import com.google.common.annotations.VisibleForTesting
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.rx.Transformers
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionStatus
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.checkup.detail.usecase.DeleteCheckupUseCase
import com.ibm.health.ega.ui.checkup.group.presentation.CheckupPresentation
import com.ibm.health.ega.ui.checkup.group.usecase.GetGroupedCheckupsUseCase
import com.ibm.health.ega.ui.checkup.group.usecase.SaveAsCheckupEntityUseCase
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.util.toMonthYearDateString

import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject

import org.threeten.bp.LocalDate

/**
 * Presenter of a checkup group: loads the group's checkups, shows the group status
 * and handles deleting, editing and opening checkups as well as clicks on the status.
 */
class CheckupGroupPresenter(
    private val getGroupedCheckupsUseCase: GetGroupedCheckupsUseCase,
    private val saveAsCheckupEntityUseCase: SaveAsCheckupEntityUseCase,
    private val deleteCheckupUseCase: DeleteCheckupUseCase,
    private val schedulerProvider: SchedulerProvider
) : BasePresenter<CheckupGroupView>() {

    /**
     * Read from the use case on first access rather than at construction, then kept for the
     * presenter's lifetime, so later changes in the use case are not picked up.
     */
    private val dueDate: LocalDate? by lazy { getGroupedCheckupsUseCase.dueDate }
    private val isConsentGranted: Boolean by lazy { getGroupedCheckupsUseCase.isConsentGranted }
    private val groupDefinition: ActivityDefinition? by lazy { getGroupedCheckupsUseCase.groupDefinition }
    /**
     * Carries menu-open events from onItemMenuOpened; as a PublishSubject it drops any item
     * emitted before observeItemMenu subscribes.
     */
    private val checkupSubject: PublishSubject<CheckupPresentation> = PublishSubject.create()

    /**
     * Replaced by a copy of each successfully loaded list; deleteCheckup checks it to tell whether
     * the deleted checkup was the last one.
     */
    @VisibleForTesting
    var items: List<CheckupPresentation> = mutableListOf()

    override fun afterBind(view: CheckupGroupView) {
        this.getCheckupList()
        this.observeItemMenu()
    }

    /*
     * Stop-gap pattern to filter out a click event if the user clicks again at the same menu.
     */
    private fun observeItemMenu() {
        // distinctUntilChanged drops an item equal to the one just before it, so opening the same
        // menu twice in a row reaches the view once; errors are only logged, which ends the
        // stream.
        disposeOnUnbind(
            checkupSubject
                .distinctUntilChanged()
                .compose(Transformers.stopGap())
                .subscribeOn(schedulerProvider.compute)
                .observeOn(schedulerProvider.main)
                .subscribeBy(
                    onError = Lumber::e,
                    onNext = { view?.displayCheckup(it, TimelinePayloadType.CloseSwipeMenu) }
                )
        )
    }

    private fun refreshCheckupStatus() {
        // With the feature off the stage view is hidden; with it on but no group status, nothing
        // is drawn and the view stays hidden from the load's doOnSubscribe.
        if (isCheckupStatusActivated()) {
            getGroupedCheckupsUseCase.groupStatus?.let { status ->
                displayCheckupStatus(status, dueDate)
            }
        } else {
            view?.hideStageView()
        }
    }

    private fun isCheckupStatusActivated() =
        EgaFeatureConfigProvider.checkIfActivated(EgaFeature.CHECKUP_STATUS)

    fun deleteCheckup(checkup: CheckupPresentation) {
        disposeOnUnbind(deleteCheckupUseCase.execute(checkup.identifier, checkup.checkupType)
            .applySchedulers(schedulerProvider)
            .doOnSubscribe { view?.hideStageView() }
            .toggleLoading { view?.setLoading(it) }
            .subscribeBy(onError = {
                view?.onError(it)
            }, onSuccess = {
                items.filterNot { it.identifier == checkup.identifier }.also { checkups ->
                    if (checkups.isEmpty()) {
                        view?.onBackPressed()
                    } else {
                        getCheckupList()
                    }
                }
            }))
    }

    /**
     * isComplete is true only for NOT_REQUIRED, and warning text exists only for OVERDUE and DUE.
     * The suggestion uses the overdue subtitle for OVERDUE and the due subtitle for every other
     * status, NOT_REQUIRED included.
     */
    fun displayCheckupStatus(status: ActivityDefinitionStatus, dueDate: LocalDate?) {
        view?.updateStageView(
            isComplete = (status == ActivityDefinitionStatus.NOT_REQUIRED),
            dueDate = dueDate?.toMonthYearDateString(),
            warningText = when (status) {
                ActivityDefinitionStatus.OVERDUE -> view?.getString(R.string.ega_procedure_service_status_detail_overdue_title)
                ActivityDefinitionStatus.DUE -> view?.getString(R.string.ega_procedure_service_status_detail_due_title)
                else -> {
                    null
                }
            },
            suggestionText = when (status) {
                ActivityDefinitionStatus.OVERDUE -> view?.getString(R.string.ega_procedure_service_status_overdue_subtitle)
                else -> view?.getString(R.string.ega_procedure_service_status_due_subtitle)
            }
        )
    }

    fun getCheckupList() {
        disposeOnUnbind(getGroupedCheckupsUseCase.execute()
            .applySchedulers(schedulerProvider)
            .doOnSubscribe { view?.hideStageView() }
            .toggleLoading { view?.setLoading(it) }
            .subscribeBy(onError = {
                view?.onError(it)
            }, onSuccess = {
                handleListOfCheckupPresentations(it)
            }))
    }

    fun handleListOfCheckupPresentations(checkupPresentations: List<CheckupPresentation>) {
        // An empty list closes the screen unless consent is granted and the status feature is on;
        // in that case the empty list is displayed and the status refreshed.
        if (checkupPresentations.isEmpty() && !(isConsentGranted && isCheckupStatusActivated())) {
            view?.close()
        } else {
            view?.displayCheckups(checkupPresentations)
            this.items = checkupPresentations.toMutableList()
            refreshCheckupStatus()
        }
    }

    fun onDeleteItemClicked(checkup: CheckupPresentation) {
        // Deletion starts only from the dialog's positive action.
        view?.showDialog(EgaDialog.Delete(
            positiveAction = { deleteCheckup(checkup) }
        ))
    }

    fun onEditItemClicked(item: CheckupPresentation) {
        view?.openSheetWithEdit(item.identifier)
    }

    fun onItemClicked(item: CheckupPresentation) {
        view?.openDetailView(item.identifier, item.checkupType)
    }

    fun onItemMenuOpened(item: CheckupPresentation) {
        // Passed through the subject so that repeated opens are filtered before displayCheckup.
        checkupSubject.onNext(item)
    }

    fun onStatusClicked() {
        // groupDefinition may be null and is passed as is. The saved entity is not used: the date
        // sheet opens only when a definition exists, otherwise the type sheet. On error the stage
        // view is also hidden.
        disposeOnUnbind(saveAsCheckupEntityUseCase.execute(groupDefinition)
            .applySchedulers(schedulerProvider)
            .subscribeBy(onError = {
                view?.onError(it)
                view?.hideStageView()
            }, onSuccess = { checkupEntity ->
                if (groupDefinition != null && view != null) {
                    view?.openSheetWithDateSelection()
                } else {
                    view?.openSheetWithTypeSelection()
                }
            }))
    }
}
