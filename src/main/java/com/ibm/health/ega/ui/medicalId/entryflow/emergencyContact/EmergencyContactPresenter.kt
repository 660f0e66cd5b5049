/*
 * Loads, checks and saves one emergency contact of the stored MedicalIdEntity on behalf of an
 * EmergencyContactView. On bind it sets the header and bar state and, when a position is given,
 * fills the view from that list entry. Field checks switch the bar between Cancel and Ok. onNext
 * writes a contact built from the view back through the store and navigates back on success. Store
 * work runs on the SchedulerProvider's threads and is tracked with addDisposable.
 */
package com.ibm.health.ega.ui.medicalId.entryflow.emergencyContact

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.medicalid.models.item.EmergencyContact
import com.ibm.ega.medicalid.models.item.PhoneNumber
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.medicalId.MedicalIdEntity
import com.ibm.health.ui.bottomsheet.BottomSheet
import io.reactivex.rxkotlin.subscribeBy

/**
 * Presenter taking care of the emergency contact content of the whole emergency information object
 */
class EmergencyContactPresenter(
    private val position: Int?,
    private val store: EntityStore<MedicalIdEntity>,
    private val scheduler: SchedulerProvider
) : BasePresenter<EmergencyContactView>() {

    /**
     * Null fields are skipped, so their inputs keep their current text; phone numbers map by list
     * index, and a list shorter than two leaves the missing inputs untouched.
     */
    private fun EmergencyContactView.fillView(emergencyContact: EmergencyContact) {
        emergencyContact.familyName?.let { setFamilyName(it) }
        emergencyContact.givenName?.let { setGivenName(it) }
        emergencyContact.salutation?.let { setSalutation(it) }
        emergencyContact.title?.let { setTitle(it) }
        emergencyContact.label?.let { setRelationship(it) }
        emergencyContact.phoneNumbers.getOrNull(0)?.phoneNumber?.let { setPhoneNumber1(it) }
        emergencyContact.phoneNumbers.getOrNull(1)?.phoneNumber?.let { setPhoneNumber2(it) }
    }

    /**
     * Yields Cancel only when all seven fields are blank, with whitespace-only text counting as
     * blank; otherwise Ok. With no bound view, nothing happens.
     */
    fun checkIfOneFieldIsSet() {
        view?.run {
            if (getTitle().isBlank() &&
                getSalutation().isBlank() &&
                getRelationship().isBlank() &&
                getFamilyName().isBlank() &&
                getGivenName().isBlank() &&
                getPhoneNumber1().isBlank() &&
                getPhoneNumber2().isBlank()
            ) {
                view?.setBottomBarState(BottomSheet.BottomBarState.Cancel)
            } else {
                view?.setBottomBarState(BottomSheet.BottomBarState.Ok)
            }
        } ?: return
    }

    /**
     * With position 1 and three stored contacts, the entry at index 1 is replaced in a copied
     * list; with no position, the new contact is appended, so two contacts become three. The view
     * navigates back only after the update succeeds.
     */
    fun onNext() {
        addDisposable(
            store.update {
                position?.run {
                    val list = it.emergencyContacts.toMutableList()
                    list[this] = buildContact()
                    it.copy(emergencyContacts = list.toList())
                } ?: it.copy(emergencyContacts = it.emergencyContacts + buildContact())
            }
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = {
                        Lumber.e(it)
                        view?.onError(it)
                    },
                    onSuccess = {
                        view?.navigateToBack()
                    }
                )
        )
    }

    override fun afterBind(view: EmergencyContactView) {
        updateTitle(position)
        checkIfOneFieldIsSet()

        // Runs only when editing. Inside onSuccess, `this` is the position, and getOrNull leaves
        // the fields empty if the list has no such entry; the filling goes to the view passed to
        // afterBind.
        position?.run {
            addDisposable(store.load()
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = {
                        Lumber.e(it)
                        this@EmergencyContactPresenter.view?.onError(it)
                    },
                    onSuccess = { (it.emergencyContacts.getOrNull(this))?.run { view.fillView(this) } }
                )
            )
        }
    }

    private fun updateTitle(position: Int?) {
        position?.run {
            view?.setTitleForEditEmergencyContact()
        } ?: run {
            view?.setTitleForNewEmergencyContact()
        }
    }

    /**
     * Title and both phone numbers fall back to an empty string when no view is bound, while the
     * other fields stay null; two PhoneNumber entries are always created, even for blank inputs.
     */
    private fun buildContact(): EmergencyContact {
        val givenName = view?.getGivenName()
        val title = view?.getTitle() ?: ""
        val familyName = view?.getFamilyName()
        val salutation = view?.getSalutation()
        val label = view?.getRelationship()
        val phoneNumber1 = view?.getPhoneNumber1() ?: ""
        val phoneNumber2 = view?.getPhoneNumber2() ?: ""
        val phoneNumbers = listOf(PhoneNumber(phoneNumber1), PhoneNumber(phoneNumber2))

        return EmergencyContact(salutation, title, givenName, familyName, label, phoneNumbers)
    }
}
