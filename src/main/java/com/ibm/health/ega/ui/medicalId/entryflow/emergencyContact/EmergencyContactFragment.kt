/*
 * Hosts a seven-field emergency contact form inside a bottom sheet, either for a new contact or
 * for editing the stored entry whose list index is passed in the arguments. The fragment is a
 * passive view: its getters and setters move field text to and from EmergencyContactPresenter.
 * That presenter is created lazily from the position and is bound only between onStart and onStop.
 * Every field edit runs the presenter's check, which picks the bottom bar state. The floating
 * button then either saves through the presenter or pops the back stack, and both paths leave
 * through navigateToBack.
 */
package com.ibm.health.ega.ui.medicalId.entryflow.emergencyContact

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import kotlinx.android.synthetic.main.ega_medical_id_contact_layout.ega_medical_id_contact_first_name_edit as contactFirstNameEdit
import kotlinx.android.synthetic.main.ega_medical_id_contact_layout.ega_medical_id_contact_header as contactHeader
import kotlinx.android.synthetic.main.ega_medical_id_contact_layout.ega_medical_id_contact_phone_1_edit as contactPhone1Edit
import kotlinx.android.synthetic.main.ega_medical_id_contact_layout.ega_medical_id_contact_phone_2_edit as contactPhone2Edit
import kotlinx.android.synthetic.main.ega_medical_id_contact_layout.ega_medical_id_contact_relationship_edit as contactRelationshipEdit
import kotlinx.android.synthetic.main.ega_medical_id_contact_layout.ega_medical_id_contact_salutation_edit as contactSalutationEdit
import kotlinx.android.synthetic.main.ega_medical_id_contact_layout.ega_medical_id_contact_surname_edit as contactSurnameEdit
import kotlinx.android.synthetic.main.ega_medical_id_contact_layout.ega_medical_id_contact_title_edit as contactTitleEdit

/**
 * Fragment to show the emergency contact fragment
 */
class EmergencyContactFragment: BaseFragment(), BottomSheetDelegate, EmergencyContactView {

    /**
     * Built on first use, so position is read from arguments only after createInstance has set
     * them; a null position means a new contact is appended, while a number means that list entry
     * is edited.
     */
    private val presenter: EmergencyContactPresenter by lazy {
        EmergencyContactPresenter(position, egaDeps.medicalId.store, egaDeps.schedulerProvider)
    }
    /**
     * For a fragment made by createInstance() with no argument, the key holds null, so this yields
     * null rather than failing the cast.
     */
    private val position: Int?
        get() = arguments?.get(POSITION) as Int?

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = true

    /**
     * Together with the override above, both the cancel action and a back press ask for
     * confirmation before the form is left.
     */
    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean = true

    /**
     * Getters return the raw field text, which may be blank; the presenter decides what blank
     * means for the bottom bar and stores the text as is.
     */
    override fun getFamilyName(): String =
        contactSurnameEdit.text.toString()

    override fun getGivenName(): String =
        contactFirstNameEdit.text.toString()

    override fun getPhoneNumber1(): String =
        contactPhone1Edit.text.toString()

    override fun getPhoneNumber2(): String =
        contactPhone2Edit.text.toString()

    override fun getRelationship(): String =
        contactRelationshipEdit.text.toString()

    override fun getSalutation(): String =
        contactSalutationEdit.text.toString()

    override fun getTitle(): String =
        contactTitleEdit.text.toString()

    /**
     * Pops the bottom sheet's own fragment stack; if bottomSheet(this) yields null, nothing
     * happens and the form stays open.
     */
    override fun navigateToBack() {
        bottomSheet(this)?.apply {
            executeOnBottomSheetFragmentManager { fragmentManager -> fragmentManager.popBackStack() }
        }
    }

    /**
     * The button's meaning follows the bar state set by checkIfOneFieldIsSet: Ok saves, and the
     * presenter navigates back only after the store update succeeds; Cancel leaves at once; any
     * other state does nothing. The click is reported as handled in every case.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        if (bottomSheet.bottomBarState == BottomSheet.BottomBarState.Ok) {
            presenter.onNext()
        } else if (bottomSheet.bottomBarState == BottomSheet.BottomBarState.Cancel) {
            navigateToBack()
        }
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_medical_id_contact_layout, container, false)
    }

    /**
     * Binding after super.onStart lets afterBind set the header and bar state and, when editing,
     * load the stored contact into fields that already exist and already have watchers.
     */
    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    /**
     * Mirrors onStart: the presenter is released before the fragment itself stops.
     */
    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All seven fields get the same watcher, and after any change the presenter re-reads every
        // field. For example, typing "A" into a blank form switches the bar from Cancel to Ok, and
        // clearing it switches back. The programmatic setters below also fire these watchers.
        contactSalutationEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.checkIfOneFieldIsSet()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        contactTitleEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.checkIfOneFieldIsSet()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        contactFirstNameEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.checkIfOneFieldIsSet()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        contactSurnameEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.checkIfOneFieldIsSet()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        contactRelationshipEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.checkIfOneFieldIsSet()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        contactPhone1Edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.checkIfOneFieldIsSet()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        contactPhone2Edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.checkIfOneFieldIsSet()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun setBottomBarState(state: BottomSheet.BottomBarState) {
        bottomSheetBarState(this, state)
    }

    override fun setFamilyName(value: String) {
        // Replacing the text fires this field's watcher, so filling in a loaded contact also
        // recomputes the bar state.
        contactSurnameEdit.text = Editable.Factory.getInstance().newEditable(value)
    }

    override fun setGivenName(value: String) {
        contactFirstNameEdit.text = Editable.Factory.getInstance().newEditable(value)
    }

    override fun setPhoneNumber1(value: String) {
        contactPhone1Edit.text = Editable.Factory.getInstance().newEditable(value)
    }

    override fun setPhoneNumber2(value: String) {
        contactPhone2Edit.text = Editable.Factory.getInstance().newEditable(value)
    }

    override fun setRelationship(value: String) {
        contactRelationshipEdit.text = Editable.Factory.getInstance().newEditable(value)
    }

    override fun setSalutation(value: String) {
        contactSalutationEdit.text = Editable.Factory.getInstance().newEditable(value)
    }

    override fun setTitle(value: String) {
        contactTitleEdit.text = Editable.Factory.getInstance().newEditable(value)
    }

    override fun setTitleForEditEmergencyContact() {
        contactHeader.heading = getString(R.string.ega_medical_id_contacts_edit_header_title)
    }

    override fun setTitleForNewEmergencyContact() {
        contactHeader.heading = getString(R.string.ega_medical_id_contacts_add_header_title)
    }

    companion object {
        private const val POSITION = "position"

        /**
         * Packs the optional index into the arguments bundle; leave it null to add a new contact,
         * or pass an index into the stored emergencyContacts list to edit that entry.
         */
        fun createInstance(emergencyContactPosition: Int? = null): EmergencyContactFragment {
            val fragment = EmergencyContactFragment()
            fragment.apply {
                arguments = bundleOf(POSITION to emergencyContactPosition)
            }
            return fragment
        }
    }
}
