/*
 * Shows an editable medical ID summary inside a bottom sheet and passes every edit to a presenter,
 * which keeps the data in a store. The presenter is bound in onStart and unbound in onStop, so it
 * talks to this view only between those calls. Each text field's watcher copies its text into the
 * entity through saveToStore, and the view properties let the presenter fill those same fields.
 * Emergency contacts appear in a RecyclerView whose row taps open a contact sheet and whose
 * deletes go to the presenter. Document handling goes to a child DocumentOpenFragment through
 * DocumentControl delegation, and FAB taps act according to the current bottom bar state.
 */
package com.ibm.health.ega.ui.medicalId.entryflow.summary

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ibm.ega.medicalid.models.item.EmergencyContact
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.document.open.DocumentControl
import com.ibm.health.ega.ui.document.open.DocumentOpenFragment
import com.ibm.health.ega.ui.medicalId.entryflow.bloodlist.BloodTypeListFragment
import com.ibm.health.ega.ui.medicalId.entryflow.emergencyContact.EmergencyContactFragment
import com.ibm.health.ui.HuiAttachment
import com.ibm.health.ui.HuiEgaAttachmentAddButton
import com.ibm.health.ui.HuiEgaFsPickerField
import com.ibm.health.ui.HuiFsHeader
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheet.BottomBarState
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.addChildFragment

/**
 * The DocumentOpenFragment arrives through the constructor so that one instance is both the target
 * of the `by` delegation and the child fragment added in onViewCreated.
 */
class MedicalIdSummaryFragment private constructor(private val documentFragment: DocumentOpenFragment) :
    BaseFragment(),
    BottomSheetDelegate,
    MedicalIdSummaryView,
    DocumentControl by documentFragment {

    /**
     * The no-argument constructor that the fragment framework uses to recreate the fragment; each
     * call builds a new DocumentOpenFragment.
     */
    constructor() : this(DocumentOpenFragment())

    /**
     * Built on first access from the egaDeps graph, so no presenter exists until onStart or a
     * listener first uses it.
     */
    private val presenter: MedicalIdSummaryPresenter by lazy {
        MedicalIdSummaryPresenter(
            egaDeps.medicalId.medicalIdWithDocumentsUseCase(),
            egaDeps.medicalId.interactor(),
            egaDeps.document.interactor(),
            egaDeps.medicalId.store,
            egaDeps.schedulerProvider
        )
    }

    /**
     * Created with the fragment, before any view exists. Its callbacks only forward: a row tap
     * opens that contact's editor, and a delete goes to the presenter.
     */
    var adapter: EmergencyContactListAdapter = EmergencyContactListAdapter(object : EmergencyContactListView {
        override fun onClickItem(position: Int) {
            // The adapter position goes to createInstance, which is how the pushed sheet knows
            // which contact to edit.
            bottomSheet()?.presentOnBottomSheet(EmergencyContactFragment.createInstance(position))
        }

        override fun onDeleteItem(emergencyContact: EmergencyContact) {
            presenter.onDeleteEmergencyContactItem(emergencyContact)
        }
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ega_medical_id_summary, container, false)

    /**
     * Binding here and resetting the bar to Ok means the bar is Ok again each time the fragment
     * restarts, for example after a pushed sheet closes.
     */
    override fun onStart() {
        super.onStart()
        presenter.bind(this)
        bottomSheetBarState(BottomBarState.Ok)
    }

    /**
     * Unbinding before super.onStop stops presenter callbacks from reaching the view while it is
     * stopping.
     */
    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The isAdded check keeps the same child fragment from being added twice when the view is
        // rebuilt but the fragment instance survives.
        if (!documentFragment.isAdded) {
            addChildFragment(documentFragment, "DocumentOpenFragment")
        }

        requireView().findViewById<RecyclerView>(R.id.ega_contact_list)
            .apply {
                layoutManager = LinearLayoutManager(context)
                // The label is needed because inside apply a bare `adapter` would mean the
                // RecyclerView's own property.
                adapter = this@MedicalIdSummaryFragment.adapter
            }

        requireView().findViewById<HuiEgaAttachmentAddButton>(R.id.ega_medical_id_contacts_button)
            .setOnClickListener { onContactsButtonClicked(it) }

        requireView().findViewById<HuiEgaFsPickerField>(R.id.ega_blood_type_field)
            .setOnClickListener { onBloodTypeClicked(it) }

        // Each watcher writes the field's full current text into its entity field on every change.
        // setText also fires afterTextChanged, so when the presenter fills a field through the
        // properties below, that value is written straight back to the store.
        with(requireView().findViewById<TextView>(R.id.ega_medical_id_name_field_edit)) {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    presenter.saveToStore { medicalIdEntity -> medicalIdEntity.copy(name = s.toString()) }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            })
        }

        with(requireView().findViewById<TextView>(R.id.ega_medical_id_allergies_field_edit)) {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    presenter.saveToStore { medicalIdEntity ->
                        medicalIdEntity.copy(
                            allergies = s.toString()
                        )
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            })
        }

        with(requireView().findViewById<TextView>(R.id.ega_medical_id_diseases_field_edit)) {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    presenter.saveToStore { medicalIdEntity ->
                        medicalIdEntity.copy(
                            chronicDiseases = s.toString()
                        )
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            })
        }

        with(requireView().findViewById<TextView>(R.id.ega_medical_id_remarks_field_edit)) {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    presenter.saveToStore { medicalIdEntity -> medicalIdEntity.copy(remarks = s.toString()) }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            })
        }

        with(requireView().findViewById<TextView>(R.id.ega_medical_id_additional_info_field_edit)) {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    presenter.saveToStore { medicalIdEntity -> medicalIdEntity.copy(additionalInformation = s.toString()) }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            })
        }

        // Clearing the picker stores null for bloodType, not an empty string, so "no blood type"
        // is kept apart from a value.
        requireView().findViewById<HuiEgaFsPickerField>(R.id.ega_blood_type_field).setOnClearAction {
                presenter.saveToStore { medicalIdEntity -> medicalIdEntity.copy(bloodType = null) }
            }

    }

    /**
     * Forwards the tap to the presenter rather than navigating directly.
     */
    private fun onContactsButtonClicked(view: View) {
        presenter.onEmergencyContactPressed()
    }

    private fun onBloodTypeClicked(view: View) {
        presenter.onBloodTypePressed()
    }

    /**
     * Does nothing if no bottom sheet is attached; otherwise passes the refresh flag through
     * unchanged.
     */
    override fun dismissBottomSheet(refreshRequested: Boolean) {
        bottomSheet()?.dismissBottomSheet(refreshRequested)
    }

    /**
     * The androidx isVisible setter uses GONE when false, so the hidden button takes no space in
     * the layout.
     */
    override fun toggleVisibilityAddEmergencyContactButton(visible: Boolean) {
        requireView().findViewById<View>(R.id.ega_medical_id_contacts_button).isVisible = visible
    }

    /**
     * Called back by the bottom sheet when it closes, so the presenter can react to a finished
     * sub-sheet.
     */
    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    override fun toggleFabLoading(visible: Boolean) {
        // As in the other summary screens: loading while the save runs, Ok when it ends.
        bottomSheetBarState(if (visible) BottomBarState.Loading else BottomBarState.Ok)
    }

    override fun setBottomBarState(state: BottomBarState) {
        bottomSheetBarState(state)
    }

    /**
     * Ok means proceed through onNext, and Cancel means dismiss after confirmation. Any other
     * state, such as Loading while a save runs, ignores the tap. The method returns true in every
     * case.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        if (bottomSheet.bottomBarState == BottomBarState.Ok) {
            presenter.onNext()
        } else if (bottomSheet.bottomBarState == BottomBarState.Cancel) {
            bottomSheet.dismissBottomSheetWithConfirmation()
        }
        return true
    }

    /**
     * Every property finds its view again through requireView on each access, so reading or
     * writing before onViewCreated or after the view is destroyed throws IllegalStateException.
     */
    override var name: String
        get() = requireView().findViewById<TextInputEditText>(R.id.ega_medical_id_name_field_edit).text.toString()
        set(value) {
            requireView().findViewById<TextInputEditText>(R.id.ega_medical_id_name_field_edit)
                .setText(Editable.Factory.getInstance().newEditable(value))
        }
    override var chronicDiseases: String
        get() = requireView().findViewById<TextInputEditText>(R.id.ega_medical_id_diseases_field_edit).text.toString()
        set(value) {
            requireView().findViewById<TextInputEditText>(R.id.ega_medical_id_diseases_field_edit)
                .setText(Editable.Factory.getInstance().newEditable(value))
        }
    override var allergies: String
        get() = requireView().findViewById<TextInputEditText>(R.id.ega_medical_id_allergies_field_edit).text.toString()
        set(value) {
            requireView().findViewById<TextInputEditText>(R.id.ega_medical_id_allergies_field_edit)
                .setText(Editable.Factory.getInstance().newEditable(value))
        }
    override var remarks: String
        get() = requireView().findViewById<TextInputEditText>(R.id.ega_medical_id_remarks_field_edit).text.toString()
        set(value) {
            requireView().findViewById<TextInputEditText>(R.id.ega_medical_id_remarks_field_edit)
                .setText(Editable.Factory.getInstance().newEditable(value))
        }
    /**
     * Each time a value is set, the picker's title is also reset to the blood type label.
     */
    override var bloodType: String
        get() = requireView().findViewById<HuiEgaFsPickerField>(R.id.ega_blood_type_field).fieldValue
        set(value) {
            requireView().findViewById<HuiEgaFsPickerField>(R.id.ega_blood_type_field).fieldValue = value
            requireView().findViewById<HuiEgaFsPickerField>(R.id.ega_blood_type_field).title =
                getString(R.string.ega_medical_id_blood_type_label)
        }
    override var additionalInfo: String
        get() = requireView().findViewById<TextInputEditText>(R.id.ega_medical_id_additional_info_field_edit).text.toString()
        set(value) {
            requireView().findViewById<TextInputEditText>(R.id.ega_medical_id_additional_info_field_edit)
                .setText(Editable.Factory.getInstance().newEditable(value))
        }

    /**
     * The header is read back from the HuiFsHeader itself, so it holds no copy of its own.
     */
    override var header: String
        get() = requireView().findViewById<HuiFsHeader>(R.id.ega_medical_id_header).heading.toString()
        set(value) {
            requireView().findViewById<HuiFsHeader>(R.id.ega_medical_id_header).heading = value
        }

    /**
     * The presenter chooses this title or the edit title below, depending on whether a medical ID
     * is being created or edited.
     */
    override fun setHeaderForCreateNewMedicalId() {
        header =
            requireContext().getString(R.string.ega_medical_id_add_header_title)
    }

    override fun setHeaderForEditMedicalId() {
        header =
            requireContext().getString(R.string.ega_medical_id_add_header_edit_title)
    }

    /**
     * The documents title and list show only when there are documents.
     */
    override fun initDocumentsList(documents: List<HuiAttachment.Attachment>) {
        requireView().findViewById<View>(R.id.ega_medical_id_summary_documents_title)
            .isVisible = documents.isNotEmpty()
        requireView().findViewById<View>(R.id.ega_medical_id_summary_document_list)
            .isVisible = documents.isNotEmpty()

        // getDimension gives pixels as a float, and toInt cuts off the fraction, so 10.5 px
        // becomes 10.
        val ega_grid_ten = requireContext().resources.getDimension(R.dimen.ega_grid_ten).toInt()

        // The bottom padding goes to whichever view ends the form: the attachment list when there
        // are documents, otherwise the additional-info field. For example, an empty list hides
        // both document views and pads the additional-info field.
        if (documents.isNotEmpty()) {
            requireView().findViewById<HuiAttachment>(R.id.ega_medical_id_summary_document_list)
                .setAttachments(documents)
            requireView().findViewById<HuiAttachment>(R.id.ega_medical_id_summary_document_list)
                .setPadding(0, 0, 0, ega_grid_ten)
        } else {
            requireView().findViewById<TextInputLayout>(R.id.ega_medical_id_additional_info_field)
                .setPadding(0, 0, 0, ega_grid_ten)
        }
    }

    /**
     * The adapter shows the list it is given, and the row positions it reports match indexes in
     * this list.
     */
    override fun displayEmergencyContactList(emergencyContacts: List<EmergencyContact>) {
        adapter.displayItems(emergencyContacts)
    }

    /**
     * Both hooks return true, so leaving this screen by back press or cancel always asks for
     * confirmation first.
     */
    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean = true

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = true

    /**
     * Pushes the picker onto the current bottom sheet. If bottomSheet() returns null, nothing
     * happens.
     */
    override fun navigateToBloodTypePicker() {
        bottomSheet()?.presentOnBottomSheet(BloodTypeListFragment())
    }

    /**
     * Uses the no-argument EmergencyContactFragment, unlike the row tap, so this sheet is for a
     * new contact rather than an existing position.
     */
    override fun navigateToEmergencyContact() {
        bottomSheet()?.presentOnBottomSheet(EmergencyContactFragment())
    }

}
