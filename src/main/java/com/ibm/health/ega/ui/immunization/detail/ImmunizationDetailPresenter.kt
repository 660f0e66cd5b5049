/*
 * Drives an immunization detail screen: on each bind it loads presentation data for one entry id,
 * fills the header, popup menu and field values on the view, and stores the loaded immunization
 * for later actions. Menu clicks are routed by the item's text resource to calendar export, edit
 * or delete. Edit and delete both read the stored immunization, so they rely on a refresh having
 * emitted first. Every subscription is tied to the bind lifecycle through disposeOnUnbind, and
 * refresh and delete toggle the view's loading state while they run.
 */
package com.ibm.health.ega.ui.immunization.detail

import android.annotation.SuppressLint
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.common.util.takeIfTrue
import com.ibm.health.ega.ui.immunization.detail.presentation.ImmunizationCalendarPresentation
import com.ibm.health.ega.ui.immunization.detail.usecase.DeleteImmunizationUseCase
import com.ibm.health.ega.ui.immunization.detail.usecase.GetImmunizationDetailPresentationUseCase
import com.ibm.health.ega.ui.immunization.detail.usecase.SaveAsImmunizationDataEntityUseCase
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import io.reactivex.rxkotlin.subscribeBy

class ImmunizationDetailPresenter(
    private val entryId: String,
    private val getImmunizationDetailPresentationUseCase: GetImmunizationDetailPresentationUseCase,
    private val saveAsImmunizationDataEntityUseCase: SaveAsImmunizationDataEntityUseCase,
    private val deleteImmunizationUseCase: DeleteImmunizationUseCase,
    private val scheduler: SchedulerProvider
) : BasePresenter<ImmunizationDetailView>() {

    /**
     * Assigned only in onRefresh's onNext, so onEditAction or onDeleteConfirmAction called before
     * the first emission throws UninitializedPropertyAccessException.
     */
    lateinit var loadedImmunization: Immunization

    @SuppressLint("CheckResult")
    fun onRefresh() {
        // Each emission replaces the stored immunization and redraws the header, menu and fields.
        // A null subtitle1 is shown as empty text, and any error is passed to the view.
        getImmunizationDetailPresentationUseCase
            .execute(entryId)
            .applySchedulers(scheduler)
            .toggleLoading { isLoading ->
                view?.setLoading(isLoading)
            }
            .subscribeBy(onNext = { result ->
                    loadedImmunization = result.immunization
                    val detailPresentation = result.detailPresentation

                    view?.setDetailViewHeaderInfo(
                        title = detailPresentation.title,
                        subtitle1 = detailPresentation.subtitle1.orEmpty(),
                        subtitle2ResId = detailPresentation.sourceResId,
                        menuItems = buildMenuItems(
                            enableEditOption = detailPresentation.isEditable,
                            enableDeleteOption = detailPresentation.isDeletable,
                            enableCalendarExportOption = result.calendarPresentation.isExportable
                        ),
                        menuAction = createMenuItemListener(result.calendarPresentation)
                    )

                    view?.setDateValue(detailPresentation.creationDateString)
                    view?.setImmunizationTypeValue(detailPresentation.immunizationType)
                    view?.setVaccineValue(detailPresentation.vaccine)
                    view?.setLotNumberValue(detailPresentation.lotNumber)

                }, onError = { error ->
                    view?.onError(error)
                }
            )
            .disposeOnUnbind()
    }

    /**
     * Captures this emission's calendar data, so a later menu click exports the data that was
     * current when the menu was built.
     */
    private fun createMenuItemListener(
        calendarPresentation: ImmunizationCalendarPresentation
    ): (EgaPopupMenu.Item) -> Unit = { selectedItem ->
        onMenuItemClicked(selectedItem, calendarPresentation)
    }

    fun buildMenuItems(
        enableEditOption: Boolean,
        enableDeleteOption: Boolean,
        enableCalendarExportOption: Boolean
    ): List<EgaPopupMenu.Item> {
        // listOfNotNull drops the edit and delete entries whenever takeIfTrue yields null. The
        // calendar item is always present and only carries the export flag as isEnabled. For
        // example, editable true, deletable false and exportable false gives two items: calendar
        // with isEnabled false, then edit.
        return listOfNotNull(
            EgaPopupMenu.Item(
                textRes = R.string.ega_export_to_calendar_label,
                iconRes = R.drawable.ega_ic_menu_calendar,
                isEnabled = enableCalendarExportOption
            ),
            enableEditOption.takeIfTrue()?.let {
                EgaPopupMenu.Item(
                    textRes = R.string.ega_entry_edit_label,
                    iconRes = R.drawable.ega_ic_menu_edit
                )
            },
            enableDeleteOption.takeIfTrue()?.let {
                EgaPopupMenu.Item(
                    textRes = R.string.ega_entry_delete_label,
                    iconRes = R.drawable.ega_ic_menu_delete
                )
            }
        )
    }

    fun onMenuItemClicked(
        selectedItem: EgaPopupMenu.Item,
        calendarPresentation: ImmunizationCalendarPresentation
    ) {
        // Dispatch matches on textRes, so these resource ids must stay the same as those used in
        // buildMenuItems. An item with any other text is ignored.
        when (selectedItem.textRes) {
            R.string.ega_export_to_calendar_label -> onCalendarAction(calendarPresentation)
            R.string.ega_entry_edit_label -> onEditAction()
            R.string.ega_entry_delete_label -> onDeleteAction()
        }
    }

    fun onCalendarAction(
        calendarPresentation: ImmunizationCalendarPresentation
    ) {
        // The safe call makes this a nullable Boolean that is null when no view is bound.
        val isCalendarAppAvailable =
            view?.exportToCalendar(
                title = calendarPresentation.title.orEmpty(),
                description = calendarPresentation.type.orEmpty(),
                location = calendarPresentation.location.orEmpty(),
                startTime = calendarPresentation.startTimeMillis,
                endTime = calendarPresentation.endTimeMillis,
                notifyTime = calendarPresentation.notifyTimeMillis,
                isAllDayEvent = calendarPresentation.isAllDayEvent
            )

        // Comparing with false rather than negating means an unbound view (null) shows nothing.
        // Only an explicit false result logs the error and shows the dialog.
        if (isCalendarAppAvailable == false) {
            Lumber.e { "There is no calendar app available on this device" }
            view?.showDialog(
                EgaDialog.Error(
                    titleRes = R.string.ega_export_to_calendar_error_title,
                    messageRes = R.string.ega_export_to_calendar_error_message_no_calendar_app
                )
            )
        }
    }

    /**
     * Deletion only starts from the dialog's positive action. The function returns null when no
     * view is bound.
     */
    fun onDeleteAction(): Unit? = view?.showDialog(
        EgaDialog.Delete(positiveAction = {
            onDeleteConfirmAction()
        })
    )

    @SuppressLint("CheckResult")
    fun onDeleteConfirmAction() {
        // Deletion is a single-result source. On success the view closes, because the entry it
        // shows no longer exists.
        deleteImmunizationUseCase.execute(loadedImmunization)
            .applySchedulers(scheduler)
            .toggleLoading {
                view?.setLoading(it)
            }
            .subscribeBy(
                onError = {
                    view?.onError(it)
                },
                onSuccess = {
                    view?.close()
                }
            )
            .disposeOnUnbind()
    }

    fun onEditAction() {
        // The loaded immunization is saved first, and the edit sheet opens with its identifier
        // only after that save succeeds. Unlike delete, this path does not toggle loading.
        saveAsImmunizationDataEntityUseCase.execute(loadedImmunization)
            .applySchedulers(scheduler)
            .subscribeBy(onSuccess = {
                view?.showImmunizationEditSheet(loadedImmunization.provideIdentifier())
            },
                onError = {
                    view?.onError(it)
                })
            .disposeOnUnbind()
    }

    /**
     * Every bind triggers a fresh load, so binding again after an unbind, which disposes the
     * earlier subscriptions, reloads the data.
     */
    override fun afterBind(view: ImmunizationDetailView) {
        onRefresh()
    }

}
