/*
 * Android view for the add-author form. Each field is exposed as a String property backed by an
 * edit text or a picker subtitle, so AddAuthorPresenter can read and write it, and user events are
 * forwarded to the presenter. The presenter is bound in onStart and unbound in onStop. The action
 * button belongs to the parent bottom sheet and is toggled through it. On confirmation the
 * navigator is popped back to the first AddAuthorListener, which receives the finished entity.
 */
package com.ibm.health.epa.ui.document.upload.author

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import com.google.android.material.textfield.TextInputEditText
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.base.BaseFragment
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.document.mapper.UploadDocumentAuthorEntity
import com.ibm.health.epa.ui.document.navigator.DocumentPopupNavigator
import com.ibm.health.epa.ui.document.upload.selection.SelectedItemListener
import com.ibm.health.epa.ui.document.upload.selection.SelectionBottomSheet
import com.ibm.health.ui.HuiFsPickerField
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheet
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

class AddAuthorFragment : BaseFragment(), HuiBottomSheetDelegate, AddAuthorView, SelectedItemListener {

    /**
     * Built on first use rather than at construction.
     */
    private val popupNavigator: DocumentPopupNavigator by lazy {
        baseEpaDeps.navigators.documentPopupNavigator(findNavigator())
    }

    /**
     * One presenter per fragment instance. Only the view is unbound in onStop, so the presenter's
     * stored role and speciality survive a stop/start cycle.
     */
    private val presenter: AddAuthorPresenter by lazy {
        AddAuthorPresenter(baseEpaDeps.document.uploadDocumentDefaultEntityProvider())
    }

    /**
     * requireView throws when no view exists, so every property below may only be used between
     * onCreateView and the view's destruction.
     */
    private fun getInputField(@IdRes id: Int): TextInputEditText {
        return requireView().findViewById(id)
    }

    override val documentPopupNavigator: DocumentPopupNavigator
        get() {
        return popupNavigator
    }

    /**
     * Getters return the field text as it is, so an empty field yields "" rather than null. The
     * presenter's trimToNull turns blank text into null.
     */
    override var institution: String?
        get() {
        return getInputField(R.id.add_author_institution_input_field_edit).text.toString()
    }
        set(institution) {
        getInputField(R.id.add_author_institution_input_field_edit).text = Editable.Factory.getInstance().newEditable(institution)
    }

    override var title: String?
        get() {
        return getInputField(R.id.add_author_title_input_field_edit).text.toString()
    }
        set(title) {
        // Setters turn null into an empty string before building the Editable.
        getInputField(R.id.add_author_title_input_field_edit).text = Editable.Factory.getInstance().newEditable(title ?: "")
    }

    override var givenName: String?
        get() {
        return getInputField(R.id.add_author_first_name_input_field_edit).text.toString()
    }
        set(givenName) {
        getInputField(R.id.add_author_first_name_input_field_edit).text = Editable.Factory.getInstance().newEditable(givenName ?: "")
    }

    override var familyName: String?
        get() {
        return getInputField(R.id.add_author_last_name_input_field_edit).text.toString()
    }
        set(familyName) {
        getInputField(R.id.add_author_last_name_input_field_edit).text = Editable.Factory.getInstance().newEditable(familyName ?: "")
    }

    /**
     * Role and speciality are stored in the picker subtitle, not in an edit text. The presenter
     * writes "" to clear them.
     */
    override var role: String?
        get() {
        return requireView().findViewById<HuiFsPickerField>(R.id.add_author_role_picker).subtitle
    }
        set(role) {
        requireView().findViewById<HuiFsPickerField>(R.id.add_author_role_picker).subtitle = role ?: ""
    }

    override var speciality: String?
        get() {
        return requireView().findViewById<HuiFsPickerField>(R.id.add_author_speciality_picker).subtitle
    }
        set(speciality) {
        requireView().findViewById<HuiFsPickerField>(R.id.add_author_speciality_picker).subtitle = speciality ?: ""
    }

    override var phoneNumber: String?
        get() {
        return getInputField(R.id.add_author_phone_number_input_field_edit).text.toString()
    }
        set(phoneNumber) {
        getInputField(R.id.add_author_phone_number_input_field_edit).text = Editable.Factory.getInstance().newEditable(phoneNumber ?: "")
    }

    override var email: String?
        get() {
        return getInputField(R.id.add_author_email_input_field_edit).text.toString()
    }
        set(email) {
        getInputField(R.id.add_author_email_input_field_edit).text = Editable.Factory.getInstance().newEditable(email ?: "")
    }

    /**
     * Validation and submission happen in the presenter. A valid e-mail leads to
     * onAuthorConfigured, and an invalid one leads to an error dialog.
     */
    override fun onActionButtonClicked(): Boolean {
        presenter.onActionButtonClicked()
        return false
    }

    override fun onAuthorConfigured(entity: UploadDocumentAuthorEntity) {
        // The predicate delivers the entity to the first AddAuthorListener it meets and returns
        // true there. For every other entry it returns false.
        findNavigator().popUntil { fragmentOrActivity: Any? ->
            if (fragmentOrActivity is AddAuthorListener) {
                fragmentOrActivity.onNewAuthorConfirmed(entity)
                return@popUntil true
            }
            return@popUntil false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.epa_add_author_fragment, container, false)
    }

    /**
     * Reached through AddAuthorBottomSheet.onNewItemSelected when a role or speciality is picked
     * in the selection popup.
     */
    override fun onNewItemSelected(selectionType: SelectionBottomSheet.Companion.SelectionType?, selectedItem: String) {
        presenter.newItemSelected(selectionType, selectedItem)
    }

    override fun onStart() {
        super.onStart()
        // While bound, the presenter writes field values and picker titles back into this view.
        presenter.bind(this@AddAuthorFragment)
    }

    override fun onStop() {
        super.onStop()
        presenter.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the institution field is watched, because it alone decides whether the action
        // button is enabled.
        getInputField(R.id.add_author_institution_input_field_edit).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                presenter.onInputDataChanged()
            }
        })

        // Tapping a picker opens the selection popup with the current value. The clear action
        // resets the value to an empty string.
        requireView().findViewById<HuiFsPickerField>(R.id.add_author_role_picker).setOnClickListener {
            presenter.showRolePopup()
        }
        requireView().findViewById<HuiFsPickerField>(R.id.add_author_role_picker).setOnClearAction {
            presenter.clearRole()
        }
        requireView().findViewById<HuiFsPickerField>(R.id.add_author_speciality_picker).setOnClickListener {
            presenter.showSpecialityPopup()
        }
        requireView().findViewById<HuiFsPickerField>(R.id.add_author_speciality_picker).setOnClearAction {
            presenter.clearSpeciality()
        }

        (parentFragment as? HuiBottomSheet)?.setContentView(
            requireView().findViewById(R.id.epa_document_upload_scroll),
            requireView().findViewById(R.id.add_author_bottom_view),
            true
        )
    }

    /**
     * If the parent is not a HuiBottomSheetFragment, the safe cast makes this call do nothing.
     */
    override fun setActionButtonEnable(isEnable: Boolean) {
        (parentFragment as? HuiBottomSheetFragment)?.setActionButtonEnabled(isEnable)
    }


    /**
     * The presenter chooses between a hint title and a label title, depending on whether a value
     * is set.
     */
    override fun setRoleTitle(titleRes: Int) {
        requireView().findViewById<HuiFsPickerField>(R.id.add_author_role_picker).title = getString(titleRes)
    }


    override fun setSpecialityTitle(titleRes: Int) {
        requireView().findViewById<HuiFsPickerField>(R.id.add_author_speciality_picker).title = getString(titleRes)
    }






}
