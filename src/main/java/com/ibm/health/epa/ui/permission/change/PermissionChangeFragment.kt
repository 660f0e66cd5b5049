/*
 * Shows one permission entry (name, specialities, policy-set switches and expiry date) and sends
 * the user's edits to PermissionChangeViewModel. An autoRun block redraws the views each time the
 * view model's permissionModel changes. The switches, the fast-tap expiry options and the date
 * field each call view-model methods, and the date picker reports back through onDateSelected or
 * dateNotSelected. The fragment arguments (adding flag, existing permission, directory entry) are
 * read once, when viewModel is first built. lastExpiryDate keeps the last rendered validTo so a
 * cancelled date pick can restore it.
 */
package com.ibm.health.epa.ui.permission.change

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ensody.reactivestate.android.autoRun
import com.ensody.reactivestate.android.reactiveState
import com.ensody.reactivestate.get
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ibm.epa.client.model.permission.DirectoryServiceEntry
import com.ibm.epa.client.model.permission.PolicySet
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.datepicker.DatePickerDateType
import com.ibm.health.epa.ui.common.datepicker.DatePickerListener
import com.ibm.health.epa.ui.di.epaDeps
import com.ibm.health.epa.ui.permission.mapper.PermissionEntity
import com.ibm.health.epa.ui.permission.navigator.PermissionNavigator
import com.ibm.health.ui.CommonBaseFragment
import com.ibm.health.ui.HuiFsOptionPicker
import com.ibm.health.ui.HuiFsSwitch
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheet
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment
import com.ibm.health.ui.listeners.HuiFsOptionPickerSelectionListener
import com.ibm.health.ui.separator.EgaDivider
import com.ibm.health.ui.util.setOrHideIfEmpty
import com.ibm.health.ui.util.toDayMonthYearDate
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime
import java.util.EnumSet

/**
 * Acts as the view for PermissionChangeViewModel, the target of the date picker's callbacks, and
 * the delegate of the bottom sheet that hosts it.
 */
class PermissionChangeFragment : CommonBaseFragment(), PermissionChangeView, DatePickerListener,
    HuiBottomSheetDelegate {

    /**
     * Wraps a label string so it can be used as an item of the fast-tap expiry picker.
     */
    data class Option(override val text: String) : HuiFsOptionPicker.EgaFsOption

    /**
     * Must be assigned before viewModel is first accessed, because the view model factory reads
     * it; otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var permissionChangeListener: (Boolean) -> Unit

    /**
     * Set only inside the autoRun block, so dateNotSelected and the deselect branch of the picker
     * throw if they run before the first model arrives.
     */
    lateinit var lastExpiryDate: ZonedDateTime

    override val permissionNavigator: PermissionNavigator
            by lazy { epaDeps.navigators.permissionNavigator(findNavigator()) }

    /**
     * The view model is created lazily on first access, so the argument helpers below are read at
     * that moment, not when the fragment is created.
     */
    val viewModel by reactiveState {
        PermissionChangeViewModel(
            scope,
            getPermissionsUseCase = epaDeps.permission.permissionsUseCase,
            deletePermissionUseCase = epaDeps.permission.deletePermissionUseCase,
            mapper = epaDeps.permission.permissionEntityMapper,
            permissionChangeListener,
            hcpoEntry(),
            isAddingPermission(),
            getPermission()
        )
    }

    /**
     * The action is handed to the view model, and false is returned no matter what the view model
     * does.
     */
    override fun onActionButtonClicked(): Boolean {
        viewModel.onActionButtonClicked()
        return false
    }

    override fun initiateDeleteFlow(initiateDeleteFlow: Boolean) {}

    override fun closeDetailScreen() {
        // Pops back to the closest fragment that is not a bottom sheet
        findNavigator().popUntil(true) { it !is HuiBottomSheetFragment }
    }

    /**
     * When adding, back press never asks for confirmation; when editing, it asks only once the
     * view model reports changed data.
     */
    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean =
        !isAddingPermission() && viewModel.isDataChanged()

    /**
     * Cancelling always asks when adding; when editing, it asks only if data changed, e.g. editing
     * with no change gives false || false, so the screen closes without an alert.
     */
    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean =
        isAddingPermission() || viewModel.isDataChanged()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Re-runs whenever permissionModel changes; a null model skips all rendering, so the views
        // keep their previous state.
        autoRun {
            get(viewModel.permissionModel)?.let { eachDoctor ->
                setName(eachDoctor.subjectName)
                showSpecialities(eachDoctor.specializations)
                showPolicySets(eachDoctor.policySets)
                // Stored before formatting so that a cancelled date pick can restore this exact
                // value.
                lastExpiryDate = eachDoctor.validTo
                // Only takes effect while no fast-tap option is selected (see setExpiryDateText).
                setExpiryDateText(eachDoctor.validTo.toDayMonthYearDate())
            }
        }
        return inflater.inflate(R.layout.epa_permission_change, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each switch toggles one policy set's membership in the view model: HCPO here, INSURANT
        // below.
        requireView().findViewById<HuiFsSwitch>(R.id.epa_permission_change_hcpo_switch)
            .setOnCheckedChangeListener { _, isChecked ->
                viewModel.changePermissionMember(PolicySet.HCPO, isChecked)
            }
        requireView().findViewById<HuiFsSwitch>(R.id.epa_permission_change_me_switch)
            .setOnCheckedChangeListener { _, isChecked ->
                viewModel.changePermissionMember(PolicySet.INSURANT, isChecked)
            }
        // Tapping the date field drops any fast-tap choice and restores the end-date hint before
        // the view model opens the date picker.
        requireView().findViewById<TextInputEditText>(R.id.epa_permission_change_expiry_date_edit)
            .setOnClickListener {
                requireView().findViewById<HuiFsOptionPicker>(R.id.epa_permission_change_expiry_fast_tap)
                    .selectedPosition = null
                requireView().findViewById<TextInputLayout>(R.id.epa_permission_change_expiry_date_layout).hint =
                    getString(R.string.epa_documents_filter_dates_end_headline)

                viewModel.pickExpiryDate()
            }
        (parentFragment as? HuiBottomSheet)?.setContentView(
            requireView().findViewById(R.id.epa_permission_change_scroll)
        )
        // Runs after super.onViewCreated, because the picker setup looks its views up through
        // requireView().
        setupExpiryOptions()
    }

    override fun onDateSelected(selectedDate: LocalDate, dateType: DatePickerDateType) =
        viewModel.updateExpiryDate(selectedDate)

    /**
     * On cancel, both the model and the visible text go back to lastExpiryDate, undoing any expiry
     * set by the field's click handler.
     */
    override fun dateNotSelected() {
        super.dateNotSelected()
        viewModel.updateExpiryDate(lastExpiryDate.toLocalDate())
        requireView().findViewById<TextInputEditText>(R.id.epa_permission_change_expiry_date_edit)
            .setText(
                (Editable.Factory.getInstance()
                    .newEditable(lastExpiryDate.toDayMonthYearDate()))
            )
    }

    /**
     * A missing bundle or missing key both count as editing an existing permission.
     */
    private fun isAddingPermission(): Boolean = arguments?.getBoolean("IS_ADDING_PERMISSION") ?: false

    private fun getPermission(): PermissionEntity? =
        arguments?.getParcelable("PERMISSION_DETAIL_INFO_EXTRA")

    /**
     * The item order must match the when branches in the listener: 0 is one day, 1 is seven days,
     * 2 is eighteen months.
     */
    private fun setupExpiryOptions() {
        requireView().findViewById<HuiFsOptionPicker>(R.id.epa_permission_change_expiry_fast_tap)
            .items = listOf(
                    Option(getString(R.string.epa_permission_list_item_valid_duration_one_day)),
                    Option(getString(R.string.epa_permission_list_item_valid_duration_seven_days)),
                    Option(getString(R.string.epa_permission_list_item_valid_duration_eigteen_months))
                )

        requireView().findViewById<HuiFsOptionPicker>(R.id.epa_permission_change_expiry_fast_tap)
            .setSelectionListener(object : HuiFsOptionPickerSelectionListener {
                override fun onSelectionChanged(position: Int?) {
                    // A null position means no option is selected. The hint returns to the
                    // end-date headline, the model expiry is set to tomorrow, and the field shows
                    // lastExpiryDate.
                    if (position == null) {
                        requireView().findViewById<TextInputLayout>(R.id.epa_permission_change_expiry_date_layout).hint =
                            getString(R.string.epa_documents_filter_dates_end_headline)
                        viewModel.updateExpiryDate(LocalDate.now().plusDays(1))
                        requireView().findViewById<TextInputEditText>(R.id.epa_permission_change_expiry_date_edit)
                            .setText(
                                (Editable.Factory.getInstance()
                                    .newEditable(lastExpiryDate.toDayMonthYearDate()))
                            )
                    } else {
                        when (position) {
                            // Each date is counted from today. plusMonths clamps to the month's
                            // last valid day, so the 31st plus 18 months in a 30-day month gives
                            // the 30th.
                            0 -> viewModel.updateExpiryDate(LocalDate.now().plusDays(1))
                            1 -> viewModel.updateExpiryDate(LocalDate.now().plusDays(7))
                            2 -> viewModel.updateExpiryDate(LocalDate.now().plusMonths(18))
                        }
                        val text = requireView().findViewById<TextInputEditText>(
                            R.id.epa_permission_change_expiry_date_edit
                        ).text
                        // The field is cleared only when it holds text, so an empty field is not
                        // reset again.
                        if (text != null && text.toString() != "") requireView().findViewById<TextInputEditText>(
                            R.id.epa_permission_change_expiry_date_edit
                        ).setText(
                            (Editable.Factory.getInstance()
                                .newEditable(""))
                        )
                        // The hint is changed to the flexible-duration label only when it shows
                        // something else.
                        if (requireView().findViewById<TextInputLayout>(R.id.epa_permission_change_expiry_date_layout).hint !=
                            getString(R.string.epa_permission_list_item_valid_flexible_duration)
                        ) {
                            requireView().findViewById<TextInputLayout>(R.id.epa_permission_change_expiry_date_layout).hint =
                                getString(R.string.epa_permission_list_item_valid_flexible_duration)
                        }
                    }
                }
            })
    }

    /**
     * Both switches mirror the set. The expiry controls show only while at least one of HCPO or
     * INSURANT is present; an empty set hides them.
     */
    private fun showPolicySets(policySet: EnumSet<PolicySet>) {
        requireView().findViewById<HuiFsSwitch>(R.id.epa_permission_change_hcpo_switch).isChecked =
            policySet.contains(PolicySet.HCPO)
        requireView().findViewById<HuiFsSwitch>(R.id.epa_permission_change_me_switch).isChecked =
            policySet.contains(PolicySet.INSURANT)
        if (!policySet.contains(PolicySet.HCPO) && !policySet.contains(
                PolicySet.INSURANT
            )
        ) {
            hideExpirySection()
        } else {
            showExpirySection()
        }
    }

    /**
     * All four expiry views are always switched together, so the divider, title, picker and field
     * never show partly.
     */
    private fun showExpirySection() {
        requireView().findViewById<EgaDivider>(R.id.epa_permission_change_divider_authorization)
            .visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.epa_permission_change_expiry_date_title).visibility =
            View.VISIBLE
        requireView().findViewById<HuiFsOptionPicker>(R.id.epa_permission_change_expiry_fast_tap).visibility =
            View.VISIBLE
        requireView().findViewById<TextInputLayout>(R.id.epa_permission_change_expiry_date_layout).visibility =
            View.VISIBLE
    }

    /**
     * GONE, not INVISIBLE, so the hidden expiry views take up no layout space.
     */
    private fun hideExpirySection() {
        requireView().findViewById<EgaDivider>(R.id.epa_permission_change_divider_authorization)
            .visibility = View.GONE
        requireView().findViewById<TextView>(R.id.epa_permission_change_expiry_date_title).visibility =
            View.GONE
        requireView().findViewById<HuiFsOptionPicker>(R.id.epa_permission_change_expiry_fast_tap).visibility =
            View.GONE
        requireView().findViewById<TextInputLayout>(R.id.epa_permission_change_expiry_date_layout).visibility =
            View.GONE
    }

    /**
     * The as? cast yields null when the key is missing or holds another type, not a
     * ClassCastException.
     */
    private fun hcpoEntry(): DirectoryServiceEntry? =
        arguments?.getSerializable("HCPO_EXTRA") as? DirectoryServiceEntry

    private fun setName(name: String) {
        requireView().findViewById<TextView>(R.id.epa_permission_change_doctor_name).text = name
    }

    /**
     * The else Unit branch gives both branches of this expression body the same Unit type. A
     * chosen fast-tap option keeps the field empty.
     */
    private fun setExpiryDateText(expiryDate: String) =
        if (requireView().findViewById<HuiFsOptionPicker>(R.id.epa_permission_change_expiry_fast_tap).selectedPosition == null)
            requireView().findViewById<TextInputEditText>(R.id.epa_permission_change_expiry_date_edit)
                .setText(Editable.Factory.getInstance().newEditable(expiryDate))
        else Unit

    /**
     * Blank specialities are dropped and the rest are joined one per line, e.g. ["A", " ", "B"]
     * becomes "A\nB"; an all-blank list gives an empty string.
     */
    private fun showSpecialities(specialities: List<String>) {
        requireView().findViewById<TextView>(
            R.id.epa_permission_change_doctor_title
        )
            .setOrHideIfEmpty(
                specialities
                    .filter { it.isNotBlank() }
                    .joinToString(separator = "\n")
            )
    }
}
