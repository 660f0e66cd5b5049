/*
 * Shows the optional fields of an immunization entry inside a bottom sheet and wires them to
 * ImmunizationOptionalsPresenter. The presenter fills the fields through the view properties and
 * drives navigation and the bottom bar state. Edits flow back through text watchers and the type
 * picker into presenter.saveToStore or saveReasonCode: the charge field goes to lotNumber, the
 * vaccine field to note, and the doctor field to practitioner. The presenter is bound in onStart,
 * unbound in onStop and cleaned up in onDestroy, so it only reaches the view while the fragment is
 * started.
 */
package com.ibm.health.ega.ui.immunization.entryflow.optionals

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.health.contract.HealthEngineActivity
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.immunization.entryflow.datepicker.ImmunizationDateFragment
import com.ibm.health.ega.ui.immunization.entryflow.vaccine.VaccineSelectFragment
import com.ibm.health.ega.ui.immunization.entryflow.vaccine.VaccineSelectPresenter
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ega.ui.timeline.pagination.PaginationListener
import com.ibm.health.ui.HuiFsOptionPicker
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.listeners.HuiFsOptionPickerSelectionListener
import com.ibm.health.ui.util.hideKeyboard
import com.ibm.health.ui.util.toggleFragment
import kotlinx.android.synthetic.main.ega_immunization_optionals.*

class ImmunizationOptionalsFragment :
    BaseFragment(),
    ImmunizationOptionalsView {

    // Built on first access from the egaDeps graph, so nothing is resolved while the fragment is
    // constructed; the one instance lives until onDestroy calls cleanup.
    private val presenter by lazy {
        ImmunizationOptionalsPresenter(
            egaImmunizationInteractor = egaDeps.immunization.interactor(),
            egaReasonCodeInteractor = egaDeps.immunization.reasonCodeInteractor(),
            store = egaDeps.immunization.immunizationDataStore(),
            saveOrUpdateImmunizationUseCase = egaDeps.immunization.saveOrUpdateImmunizationUseCase(),
            scheduler = egaDeps.schedulerProvider
        )
    }

    companion object {

        /**
         * The values are kept in the arguments, so a fragment the system recreates still has them.
         * Create mode defaults to true and entryId to null.
         */
        fun createInstance(isInCreateMode: Boolean, entryId: String? = null) =
            ImmunizationOptionalsFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_IS_IN_CREATE_MODE, isInCreateMode)
                    putString(ARG_ENTRY_ID, entryId)
                }
            }

        /**
         * The keys are private, so callers can set these values only through createInstance or the
         * isInCreateMode and entryId setters.
         */
        private const val ARG_IS_IN_CREATE_MODE = "ARG_IS_IN_CREATE_MODE"
        private const val ARG_ENTRY_ID = "ARG_ENTRY_ID"
    }

    // Wraps a plain string so it can be shown as an option in the type picker.
    data class ImmunizationOptionalsItem(override val text: String) :
        HuiFsOptionPicker.EgaFsOption

    // The getter falls back to true when arguments are missing or the key is absent. The setter
    // does nothing when arguments are null.
    override var isInCreateMode: Boolean
        get() = arguments?.getBoolean(ARG_IS_IN_CREATE_MODE, true) ?: true
        set(value) { arguments?.putBoolean(ARG_IS_IN_CREATE_MODE, value) }
    // Reads null when the key was never stored. Like isInCreateMode, writes are lost if the
    // fragment has no arguments.
    override var entryId: String?
        get() = arguments?.getString(ARG_ENTRY_ID)
        set(value) { arguments?.putString(ARG_ENTRY_ID, value) }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    // bottomSheet(this) can return null, for example when the fragment is not hosted in a sheet;
    // then the call is skipped.
    override fun dismissBottomSheet(requestRefresh: Boolean) {
        bottomSheet(this)?.dismissBottomSheet(requestRefresh)
    }

    override fun navigateToDatePicker() {
        bottomSheet(this)?.presentOnBottomSheet(ImmunizationDateFragment.createInstance(true))
    }

    // Returns true in every state, whether creating or editing.
    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = true

    override fun navigateToImmunizationTab() {
        (activity as? HealthEngineActivity)?.navigateToTab(getString(TimelineFilter.IMMUNIZATION.titleStringRes))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ega_immunization_optionals, container, false)
    }

    override fun onDestroy() {
        // Cleanup runs before super.onDestroy so the presenter releases its work while the
        // fragment is still intact.
        presenter.cleanup()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Applied on every start, before binding, so the sheet layout is set before the presenter
        // pushes any values.
        bottomSheet(this)?.contentMode = BottomSheet.ContentMode.MATCH_PARENT
        // Binding may make the presenter call the property setters at once, so the views from
        // onViewCreated must already exist here.
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinds before super.onStop so the presenter stops calling into views that are going
        // away.
        presenter.unbind()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ega_immunization_date_field_edit.setOnClickListener {
            presenter.onEditDate()
        }
        ega_immunization_optionals_header.setOnClickListener {
            presenter.onImmunizationHeaderPressed()
        }
        // Fires on every change, including setText calls made by the charge setter. Text the
        // presenter pushes in is therefore written straight back to the store.
        ega_immunization_charge_field_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.saveToStore { entity -> entity.copy(lotNumber = s.toString()) }
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        ega_immunization_vaccine_field_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.saveToStore { entity -> entity.copy(note = s.toString()) }
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        ega_immunization_doctor_field_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Blank text, either empty or whitespace only, clears the practitioner. Any other
                // text becomes a Practitioner whose HumanName has only its fourth argument set,
                // holding the whole input. For example, "  " gives null.
                if (s.toString().isBlank()) {
                    presenter.saveToStore { entity -> entity.copy(practitioner = null) }
                } else {
                    presenter.saveToStore { entity ->
                        entity.copy(
                            practitioner = Practitioner(
                                name = HumanName(null, null, null, s.toString())
                            )
                        )
                    }
                }
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        ega_immunization_type.setSelectionListener(object :
            HuiFsOptionPickerSelectionListener {
            override fun onSelectionChanged(selectedPosition: Int?) {
                // The position is passed through unchanged, null included.
                presenter.saveReasonCode(selectedPosition)
            }
        })
    }

    // The setter maps null to "", so reading after setting null returns "" rather than null.
    override var header: String?
        get() = ega_immunization_optionals_header.heading
        set(value) {
            ega_immunization_optionals_header.heading = value.orEmpty()
        }

    // Delegates to presenter.onNext and returns true in every case, whatever onNext does.
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        presenter.onNext()
        return true
    }

    override fun setFabCancel() {
        bottomSheetBarState(this, BottomSheet.BottomBarState.Cancel)
    }

    override fun setFabOk() {
        bottomSheetBarState(this, BottomSheet.BottomBarState.Ok)
    }

    override fun showConfirmation(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
    }

    // The getter never returns null because it reads the EditText text. The setter turns null into
    // an empty field. The doctor, immunizationDate and vaccine properties follow the same pattern.
    override var charge: String?
        get() = ega_immunization_charge_field_edit.text.toString()
        set(value) {
            ega_immunization_charge_field_edit.setText(
                Editable.Factory.getInstance().newEditable(value.orEmpty())
            )
        }
    override var doctor: String?
        get() = ega_immunization_doctor_field_edit.text.toString()
        set(value) {
            ega_immunization_doctor_field_edit.setText(
                Editable.Factory.getInstance().newEditable(value.orEmpty())
            )
        }
    override var immunizationDate: String?
        get() = ega_immunization_date_field_edit.text.toString()
        set(value) {
            ega_immunization_date_field_edit.setText(
                Editable.Factory.getInstance().newEditable(value.orEmpty())
            )
        }
    // Both directions are nullable; null is handed to the picker as is.
    override var selectedImmunizationType: Int?
        get() = ega_immunization_type.selectedPosition
        set(value) {
            ega_immunization_type.selectedPosition = value
        }
    override var vaccine: String?
        get() = ega_immunization_vaccine_field_edit.text.toString()
        set(value) {
            ega_immunization_vaccine_field_edit.setText(
                Editable.Factory.getInstance().newEditable(value.orEmpty())
            )
        }
    // Replacing the items hands a new option list to the picker; the stored selection is the
    // position within this list.
    override var immunizationOptionalsItems: List<HuiFsOptionPicker.EgaFsOption>
        get() = ega_immunization_type.items
        set(value) {
            ega_immunization_type.items = value
        }

    override fun paginateForward() {
        (activity as? PaginationListener)?.paginate(true)
    }

    override fun navigateToVaccineFragment() {
        // The keyboard is hidden first, and only when the view still exists, so it does not stay
        // open over the vaccine screen.
        view?.let { (activity)?.hideKeyboard(it.windowToken) }

        bottomSheet(this)?.presentOnBottomSheet(
            VaccineSelectFragment.createInstance(
                VaccineSelectPresenter.VaccineCodeFilter.NOT_COMBINED,
                true
            )
        )
    }

    override fun navigateBack() {
        // The keyboard is hidden inside the callback, right before the pop, which shows the
        // previous fragment in the sheet's own fragment manager.
        bottomSheet(this)?.executeOnBottomSheetFragmentManager { manager ->
            view?.let { (activity)?.hideKeyboard(it.windowToken) }
            manager.popBackStack()
        }
    }

    // Turning loading off always sets the bar to Ok, even if it showed Cancel before loading.
    override fun toggleFabLoading(visible: Boolean) {
        if (visible) {
            bottomSheetBarState(this, BottomSheet.BottomBarState.Loading)
        } else {
            bottomSheetBarState(this, BottomSheet.BottomBarState.Ok)
        }
    }

    // Shows or hides the fragment with id ega_immunization_optionals_loading_fragment in the
    // optionals container, depending on isLoading.
    override fun setLoading(isLoading: Boolean) {
        toggleFragment(
            isLoading,
            R.id.ega_immunization_optionals_loading_fragment,
            ega_immunization_optionals_container
        )
    }

}
