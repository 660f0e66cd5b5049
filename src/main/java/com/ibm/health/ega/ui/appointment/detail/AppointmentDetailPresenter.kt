/*
 * Drives the detail screen for the appointment with entryId. After binding, it loads the detail
 * fields and, in a separate request, the raw appointment that wires up the medical-case button.
 * Each detail emission fills the header, popup menu and body on the view. Menu taps are routed by
 * the item's text resource to calendar export, edit or delete. A confirmed delete removes the
 * entry through its use case and then clears the entity store. Every subscription is handed to
 * disposeOnUnbind, and the view is always read null-safely.
 */
package com.ibm.health.ega.ui.appointment.detail

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.appointment.AppointmentEntity
import com.ibm.health.ega.ui.appointment.presentation.AppointmentCalendarPresentation
import com.ibm.health.ega.ui.appointment.usecase.DeleteAppointmentUseCase
import com.ibm.health.ega.ui.appointment.usecase.GetAppointmentDetailUseCase
import com.ibm.health.ega.ui.appointment.usecase.GetAppointmentUseCase
import com.ibm.health.ega.ui.appointment.usecase.SaveAsAppointmentDataEntityUseCase
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseEntryLink
import com.ibm.health.ui.HuiMedicalCase
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import io.reactivex.rxkotlin.subscribeBy

class AppointmentDetailPresenter(
    private val entryId: String,
    private val getAppointmentUseCase: GetAppointmentUseCase,
    private val getAppointmentDetailUseCase: GetAppointmentDetailUseCase,
    private val deleteAppointmentUseCase: DeleteAppointmentUseCase,
    private val saveAsAppointmentDataEntityUseCase: SaveAsAppointmentDataEntityUseCase,
    private val scheduler: SchedulerProvider,
    private val store: EntityStore<AppointmentEntity>
) : BasePresenter<AppointmentDetailView>() {

    /**
     * Both requests start right away and are independent, so the button binding does not wait for
     * the detail fields, nor the other way round.
     */
    override fun afterBind(view: AppointmentDetailView) {
        loadAppointmentDetail()
        bindMedicalCaseButton(view)
    }

    /**
     * The button action is set only when the container is a HuiMedicalCase; otherwise the
     * appointment is still fetched, but nothing is bound and a fetch error is only logged.
     */
    private fun bindMedicalCaseButton(view: AppointmentDetailView) {
        disposeOnUnbind(getAppointmentUseCase.get(entryId)
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = Lumber.Companion::e,
                onSuccess = { appointment ->
                    view.medicalCaseContainer.also {
                        (it as? HuiMedicalCase)?.setButtonAction {
                            // Without meta, a tap does nothing. Specialty falls back to an empty
                            // string, while the participant name may stay null: an appointment
                            // with no specialties and no participants yields "" and null.
                            appointment.meta?.let { meta ->
                                view.showMedicalCaseLinkBottomSheet(
                                    MedicalCaseEntryLink(
                                        appointment.identifier,
                                        ObjectType.APPOINTMENT,
                                        meta,
                                        appointment.specialty.firstOrNull()?.text ?: "",
                                        appointment.participant.firstOrNull()?.actor?.name?.text
                                    )
                                )
                            }
                        }
                    }
                })
        )
    }

    /**
     * Public, so the screen can be reloaded. Each emission rewrites header, menu and body in full.
     * A NoSuchElementException closes the screen instead of showing an error; any other error goes
     * to view.onError.
     */
    fun loadAppointmentDetail() {
        disposeOnUnbind(getAppointmentDetailUseCase
            .execute(
                entryId,
                EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICAL_CASE)
            )
            .applySchedulers(scheduler)
            .toggleLoading { view?.setLoading(it) }
            .subscribeBy(
                onNext = { (detailFields, calendarFields) ->
                    view?.apply {
                        // Header
                        setDetailViewHeaderInfo(
                            detailFields.title,
                            detailFields.subtitle,
                            detailFields.sourceResId,
                            detailFields.sourceIsUpArrow
                        )
                        // The menu and its action are rebuilt on each emission, so the calendar
                        // item's state and the exported fields always follow the latest
                        // calendarFields.
                        setDetailViewHeaderOptions(
                            buildPopupMenuItems(calendarFields.isFutureAppointment),
                            createMenuAction(calendarFields)
                        )
                        // Body
                        setDate(detailFields.startDate, detailFields.shortTime)
                        setAppointmentTypeValue(detailFields.type)
                        setCommentValue(detailFields.comment)
                        // The feature flag is read again here, apart from the value passed to the
                        // use case, and tags are shown only when it is activated.
                        if (EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICAL_CASE)) {
                            showMedicalCaseTags(detailFields.medicalCases)
                        }
                    }
                },
                onError = {
                    when (it) {
                        is NoSuchElementException -> view?.close()
                        else -> view?.onError(it)
                    }
                }
            )
        )
    }

    /**
     * None of the three items is null, so all of them are returned. Only the calendar item gets a
     * third argument, enabledCalendarExportOption; edit and delete use the Item default.
     */
    private fun buildPopupMenuItems(enabledCalendarExportOption: Boolean) =
        listOfNotNull(
            EgaPopupMenu.Item(
                R.string.ega_export_to_calendar_label,
                R.drawable.ega_calendar,
                enabledCalendarExportOption
            ),
            EgaPopupMenu.Item(
                R.string.ega_entry_edit_label,
                R.drawable.ega_common_edit
            ),
            EgaPopupMenu.Item(
                R.string.ega_entry_delete_label,
                R.drawable.ega_common_delete
            )
        )

    /**
     * Dispatch matches on textRes against the same string resources used in buildPopupMenuItems;
     * an item with any other textRes is ignored.
     */
    private fun createMenuAction(calendarEventFields: AppointmentCalendarPresentation):
            (EgaPopupMenu.Item) -> Unit = {
        when (it.textRes) {
            R.string.ega_entry_delete_label -> onDeleteAction()
            R.string.ega_entry_edit_label -> onEditAction()
            R.string.ega_export_to_calendar_label -> onCalendarAction(calendarEventFields)
        }
    }

    /**
     * The error dialog appears only on an explicit false. With no view, the safe call yields null,
     * which is not false, so nothing is logged or shown.
     */
    fun onCalendarAction(exportFields: AppointmentCalendarPresentation) {
        if (view?.exportToCalendar(
                exportFields.title.orEmpty(),
                exportFields.type,
                exportFields.location,
                exportFields.startTimeMillis,
                exportFields.endTimeMillis,
                exportFields.notifyTimeMillis,
                exportFields.isAllDayEvent
            ) == false) {
            Lumber.e { "There is no calendar app available on this device" }
            view?.showDialog(
                EgaDialog.Error(
                    R.string.ega_export_to_calendar_error_title,
                    R.string.ega_export_to_calendar_error_message_no_calendar_app
                )
            )
        }
    }

    /**
     * Only asks for confirmation; the delete runs in onDeleteConfirmed through the dialog's
     * positive action.
     */
    fun onDeleteAction() = view?.showDialog(
        EgaDialog.Delete(positiveAction = { onDeleteConfirmed() })
    )

    /**
     * removeStoredAppointment runs in doAfterSuccess and starts its own subscription, so the
     * screen closes on success without waiting for the store removal. A failed delete skips the
     * store removal and reaches view.onError.
     */
    fun onDeleteConfirmed() {
        disposeOnUnbind(deleteAppointmentUseCase
            .delete(entryId)
            .doAfterSuccess { removeStoredAppointment(it) }
            .applySchedulers(scheduler)
            .toggleLoading { view?.setLoading(it) }
            .subscribeBy(
                onSuccess = { view?.close() },
                onError = { view?.onError(it) }
            )
        )
    }

    /**
     * The edit sheet opens only after saveOrUpdate succeeds for this entry; on failure the error
     * goes to the view and no sheet is shown.
     */
    fun onEditAction() {
        disposeOnUnbind(saveAsAppointmentDataEntityUseCase
            .saveOrUpdate(entryId)
            .applySchedulers(scheduler)
            .subscribeBy(
                onSuccess = { view?.showAppointmentEditSheet() },
                onError = { view?.onError(it) }
            )
        )
    }

    /**
     * Errors from the store removal are only logged and never reach the view.
     */
    private fun removeStoredAppointment(appointment: Appointment) {
        disposeOnUnbind(store
            .remove()
            .applySchedulers(scheduler)
            .subscribeBy(onError = Lumber.Companion::e)
        )
    }
}
