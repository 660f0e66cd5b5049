/*
 * Shows a selectable list of medical specialties during appointment entry and saves the chosen one
 * into the shared appointment store. On bind it loads or seeds the stored appointment, then
 * fetches specialties and hands them to the view as list items, showing a loading state meanwhile.
 * A selection writes the specialty into the stored entity, then navigates onward or to the summary
 * based on the appointment state. Every subscription is registered with disposeOnUnbind.
 */
package com.ibm.health.ega.ui.appointment.entryflow.specialty

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.appointment.models.item.Specialty
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.appointment.AppointmentEntity
import com.ibm.health.ega.ui.appointment.entryflow.AppointmentState
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import io.reactivex.rxkotlin.subscribeBy

class MedicalSpecialtyPresenter(
    private val specialties: Listable<Specialty, EgaError>,
    private val appointmentStore: EntityStore<AppointmentEntity>,
    private val schedulers: SchedulerProvider
) : BasePresenter<MedicalSpecialtyListView>() {

    /**
     * Errors while removing the stored appointment are only logged and never reach the view.
     */
    fun clearStore() {
        disposeOnUnbind(
            appointmentStore.remove()
                .applySchedulers(schedulers)
                .subscribeBy(onError = Lumber::e)
        )
    }

    fun listEntrySelected(listItem: ListItem, position: Int) {
        // The position is set on the view before the store write and even when the item is not a
        // specialty item.
        view?.selectedPosition = position
        if (listItem is SpecialityListItem) {
            disposeOnUnbind(
                appointmentStore.update {
                    // Any earlier specialties are replaced by a one-element list holding only the
                    // selected one.
                    it.copy(speciality = listOf(listItem.speciality))
                }
                    .applySchedulers(schedulers)
                    .subscribeBy(
                        onError = {
                            view?.onError(it)
                        },
                        onSuccess = {
                            if (it.appointmentState == AppointmentState.CREATE) {
                                // A CREATE appointment continues through the entry flow.
                                view?.navigateToNext()
                            } else {
                                // Any other state, such as editing an existing appointment, goes
                                // back to the summary.
                                view?.navigateToSummary()
                            }
                        }
                    )
            )
        }
    }

    override fun afterBind(view: MedicalSpecialtyListView) {
        // Selection is cleared so no earlier highlight survives a rebind.
        view.selectedPosition = null
        view.showLoading()
        // The entity is loaded, or seeded with EMPTY, before specialties are requested; a failure
        // in either step hides the loading state and is reported to the view.
        disposeOnUnbind(
            appointmentStore.loadOrInitializeDefault(AppointmentEntity.EMPTY)
                .flatMap { loadSpecialties(it) }
                .applySchedulers(schedulers)
                .subscribeBy(
                    onError = {
                        Lumber.e(it)
                        view.hideLoading()
                        view.onError(it)
                    },
                    onSuccess = {
                        val items = mutableListOf<ListItem>()
                        it.sequence()
                            .forEach { speciality ->
                                items.add(SpecialityListItem(speciality))
                            }
                        view.listEntries = items
                        view.hideLoading()
                    }
                )
        )
    }

    private fun loadSpecialties(appointmentEntity: AppointmentEntity) = specialties.list()

    interface ListItem {
        // Text the list shows for each entry.
        val displayText: String
    }

    class SpecialityListItem(val speciality: Specialty) : ListItem {
        /**
         * Uses the specialty's text property.
         */
        override val displayText: String
            get() = speciality.text
    }

}
