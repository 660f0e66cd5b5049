/*
 * Loads one checkup entry together with its calendar data and drives CheckupDetailView. On every
 * bind and refresh it runs the get use case for the entry id and type and fills the header and
 * rows on success. The header menu depends on whether the type allows edit and delete and whether
 * the entry is a future appointment. A handler built per load routes the chosen item to calendar
 * export, the edit sheet or a delete confirmation. Every view call goes through the nullable view,
 * so each call is skipped whenever view is null.
 */
package com.ibm.health.ega.ui.checkup.detail

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.checkup.CheckupType
import com.ibm.health.ega.ui.checkup.detail.presentation.CheckupCalendarPresentation
import com.ibm.health.ega.ui.checkup.detail.usecase.DeleteCheckupUseCase
import com.ibm.health.ega.ui.checkup.detail.usecase.GetEncounterProcedureUseCase
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.common.util.takeIfTrue
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import io.reactivex.rxkotlin.subscribeBy

class CheckupDetailPresenter(
    private val entryId: String,
    private val entityType: CheckupType,
    private val getEncounterProcedureUseCase: GetEncounterProcedureUseCase,
    private val deleteCheckupUseCase: DeleteCheckupUseCase,
    private val scheduler: SchedulerProvider
) : BasePresenter<CheckupDetailView>() {

    override fun afterBind(view: CheckupDetailView) = loadDetails()

    private fun loadDetails() {
        // The loading indicator is toggled around the request and failures go to view.onError. The
        // success value is destructured into the entry's view model and its calendar presentation.
        disposeOnUnbind(
                getEncounterProcedureUseCase.execute(entryId, entityType).applySchedulers(scheduler).toggleLoading { view?.setLoading(it) }
                        .subscribeBy(
                            onError = { view?.onError(it) },
                            onSuccess = { (viewModel, calendarViewModel) ->
                                view?.setHeaderViewFrame(
                                    title = viewModel.title,
                                    subtitle = viewModel.practitioner,
                                    sourceResId = viewModel.subtitleResId,
                                    isUploadedData = viewModel.isArrowUp,
                                    menuItems = buildMenuItems(calendarViewModel.isFutureAppointment),
                                    menuAction = createMenuActionHandler(calendarViewModel)
                                )

                                view?.setDateTime(viewModel.date, viewModel.time)
                                view?.setNote(viewModel.note)
                                view?.setInterval(viewModel.interval)
                                view?.setDescription(viewModel.description)
                            }
                        )
        )
    }

    fun onRefreshRequested() {
        // Starts another full load. Its result rewrites the header and all rows.
        loadDetails()
    }

    private fun canEdit() = entityType.isEditEnabled()

    private fun canDelete() = entityType.isDeleteEnabled()

    /**
     * The export item is always listed but disabled unless the entry is a future appointment. Edit
     * and delete appear only when the type enables them, so a type allowing only edit yields
     * [export, edit].
     */
    private fun buildMenuItems(enableCalendarExportOption: Boolean) =
            listOfNotNull(
                    EgaPopupMenu.Item(R.string.ega_export_to_calendar_label, R.drawable.ega_calendar, isEnabled = enableCalendarExportOption),
                    canEdit().takeIfTrue()?.let { EgaPopupMenu.Item(R.string.ega_entry_edit_label, R.drawable.ega_common_edit) },
                    canDelete().takeIfTrue()?.let { EgaPopupMenu.Item(R.string.ega_entry_delete_label, R.drawable.ega_common_delete) }
            )

    /**
     * Items are matched by text resource, and any other resource does nothing. The lambda captures
     * the calendar presentation from the load that built the menu.
     */
    private fun createMenuActionHandler(calendarViewModel: CheckupCalendarPresentation): (EgaPopupMenu.Item) -> Unit =
            { menuItem ->
                when (menuItem.textRes) {
                    R.string.ega_entry_delete_label -> onDeleteAction()
                    R.string.ega_entry_edit_label -> onEditAction()
                    R.string.ega_export_to_calendar_label -> onCalendarAction(calendarViewModel)
                }

            }

    fun onCalendarAction(calendarViewModel: CheckupCalendarPresentation) {

        // Compares with false, so a null view (null result) shows no dialog. A true result shows
        // nothing either.
        if (view?.exportToCalendar(
                title = calendarViewModel.title.orEmpty(),
                description = calendarViewModel.type.orEmpty(),
                location = calendarViewModel.location.orEmpty(),
                startTime = calendarViewModel.startTimeMillis,
                endTime = calendarViewModel.endTimeMillis,
                notifyTime = calendarViewModel.notifyTimeMillis,
                isAllDayEvent = calendarViewModel.isAllDayEvent
        ) == false) {
            Lumber.e { calendarUnavailableMessage() }

            view?.showDialog(
                EgaDialog.Error(
                    titleRes = R.string.ega_export_to_calendar_error_title,
                    messageRes = R.string.ega_export_to_calendar_error_message_no_calendar_app
                )
            )
        }
    }

    private fun calendarUnavailableMessage() = "There is no calendar app available on this device"

    fun onEditAction() {
        view?.showCheckupEditSheet(entryId)
    }

    /**
     * Only opens the confirmation dialog. Deletion starts from its positive action.
     */
    fun onDeleteAction() =
        view?.showDialog(
                EgaDialog.Delete(
                        positiveAction = { onDeleteConfirmAction() }
                )
        )

    fun onDeleteConfirmAction() {
        // On success the view closes, which finishes the activity. Errors go through onError like
        // a failed load.
        disposeOnUnbind(
                deleteCheckupUseCase.execute(entryId, entityType).applySchedulers(scheduler).toggleLoading { view?.setLoading(it) }
                        .subscribeBy(
                                onError = { view?.onError(it) },
                                onSuccess = { view?.close() }
                        )
        )
    }
}
