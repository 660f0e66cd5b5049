/*
 * Builds a search query for treatment locations from a name, locality, postal code and
 * specialization, and shows it inside a parent bottom sheet. User edits go into
 * TreatmentLocationSearchState through text watchers and callbacks. An autoRun block observes
 * state.query and redraws every field, label, icon and margin from it through bindQuery. The
 * parent HuiBottomSheetFragment gets the root view, and its action button is enabled or disabled
 * from the same query. Pressing that button passes a copy of the query to the navigator.
 */
package com.ibm.health.epa.ui.permission.add.search

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.ensody.reactivestate.android.autoRun
import com.ensody.reactivestate.android.reactiveState
import com.ensody.reactivestate.get
import com.ibm.health.common.android.utils.viewBinding
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.databinding.EpaTreatmentLocationSearchFragmentBinding
import com.ibm.health.epa.ui.di.epaDeps
import com.ibm.health.epa.ui.permission.add.search.speciality.SpecialityCallback
import com.ibm.health.epa.ui.permission.mapper.HCPOQueryEntity
import com.ibm.health.epa.ui.permission.navigator.PermissionNavigator
import com.ibm.health.ui.CommonBaseFragment
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment
import com.ibm.health.ui.util.replace
import com.ibm.health.ui.util.setMargins

/**
 * Acts as the bottom sheet's delegate for the action button and the back or cancel prompts, and as
 * the callback that receives the chosen specialization.
 */
internal class TreatmentLocationSearchFragment : CommonBaseFragment(), HuiBottomSheetDelegate, SpecialityCallback {

    private val binding: EpaTreatmentLocationSearchFragmentBinding by viewBinding(
        EpaTreatmentLocationSearchFragmentBinding::inflate
    )

    /**
     * Created with the fragment's scope; its query is read by bindQuery, the specialization popup
     * and the confirmation checks.
     */
    private val state: TreatmentLocationSearchState by reactiveState { TreatmentLocationSearchState(scope) }
    private val permissionNavigator: PermissionNavigator by lazy {
        epaDeps.navigators.permissionNavigator(findNavigator())
    }

    /**
     * The drawable is wrapped and mutated before tinting so the tint does not change other users
     * of the same resource; it is lazy because requireContext needs an attached fragment.
     */
    private val closeIcon: Drawable? by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.ega_hui_ic_close)?.let { drawable ->
            DrawableCompat.wrap(drawable).mutate().also {
                DrawableCompat.setTint(
                    it, ContextCompat.getColor(requireContext(), R.color.ega_hui_onBackground70)
                )
            }
        }
    }

    /**
     * The cast throws unless this fragment is hosted as a child of a HuiBottomSheetFragment.
     */
    private val parentBottomSheet: HuiBottomSheetFragment
        get() = parentFragment as HuiBottomSheetFragment

    private fun addTextWatchers() {
        binding.run {
            epaPermissionPostalCodeInputFieldEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Passes the whole current text to the state on every edit, so the state always
                // holds the field's full value.
                override fun afterTextChanged(s: Editable?) {
                    state.updatePostalCode(s.toString())
                }
            })
            epaPermissionLocationInputFieldEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    state.updateLocalityName(s.toString())
                }
            })
        }
    }

    private fun setupNameSearch() {
        binding.epaPermissionNameSearchField.run {
            // Caps typed names at NAME_MAX_LENGTH, which is 100 characters.
            maxLength = NAME_MAX_LENGTH
            setOnTextChangedAction {
                state.updateName(it)
            }
            // The right icon is the close icon, which bindQuery shows only while the name is
            // non-empty, so this clears the name.
            setOnRightIconClickedAction {
                state.updateName("")
            }
            // On the keyboard's Next action, focus moves to the location field by clicking it,
            // posted so it runs after the current editor event. Returning false leaves the default
            // handling in place.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    binding.epaPermissionLocationInputField.let { locationInputField ->
                        locationInputField.post {
                            locationInputField.performClick()
                        }
                    }
                }
                false
            }
        }
    }

    private fun setupSpecializationLink() {
        binding.epaPermissionSelectSpecializationLink.run {
            setOnClickListener {
                // Opens the popup with the current specialization, or an empty string when none is
                // set.
                permissionNavigator.openPermissionSpecialitySelectPopup(
                    state.query.value.specialization.orEmpty()
                )
            }
            // Clearing goes through the same update path as a popup selection, using an empty
            // specialization.
            setOnClearAction {
                triggerSpecialityUpdate("")
            }
        }
    }

    override fun onActionButtonClicked(): Boolean {
        // The navigator receives a copy of the current query.
        permissionNavigator.openPermissionAddTypePopup(state.query.value.copy())
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupNameSearch()
        addTextWatchers()
        setupSpecializationLink()

        // get() registers state.query as a dependency, so bindQuery runs again each time the query
        // changes.
        autoRun {
            bindQuery(get(state.query))
        }

        parentBottomSheet.setContentView(binding.epaPermissionRootView)
    }

    /**
     * Asks for confirmation only when the user has entered something.
     */
    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean =
        state.query.value.isBlank.not()

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean =
        state.query.value.isBlank.not()

    override fun triggerSpecialityUpdate(specialization: String) {
        state.updateSpecialization(specialization)
    }

    private fun bindQuery(query: HCPOQueryEntity) {
        binding.epaPermissionNameSearchField.replace(query.name)
        binding.epaPermissionLocationInputFieldEdit.replace(query.localityName)
        binding.epaPermissionPostalCodeInputFieldEdit.replace(query.postalCode)

        // The close icon appears only while the name has text.
        val isNameEmpty = query.name.isNullOrEmpty()
        binding.epaPermissionNameSearchField.setRightIcon(if (isNameEmpty) null else closeIcon)

        val isSpecializationEmpty = query.specialization.isNullOrEmpty()
        // With no specialization, the link shows the selector title and an empty subtitle.
        // Otherwise it shows the selection label and uses the specialization as the subtitle.
        binding.epaPermissionSelectSpecializationLink.title =
            stringOf(
                if (isSpecializationEmpty) {
                    R.string.epa_permission_speciality_selector_title
                } else {
                    R.string.epa_add_permission_popup_specialization_list_selection_primary_label
                }
            )
        binding.epaPermissionSelectSpecializationLink.subtitle =
            if (isSpecializationEmpty) "" else query.specialization.toString()

        // Content descriptions switch between an entry prompt and a field title, depending on
        // whether the field is filled.
        val isLocationEmpty = query.localityName.isNullOrEmpty()
        binding.epaPermissionLocationInputFieldEdit.setContentDescription(
            stringOf(
                if (isLocationEmpty) {
                    R.string.epa_permission_enter_location_title
                } else {
                    R.string.epa_permission_location_title
                }
            )
        )

        val postalCodeLength = query.postalCode?.length ?: 0
        val isPostalCodeEmpty = postalCodeLength == 0

        binding.epaPermissionPostalCodeInputFieldEdit.setContentDescription(
            stringOf(
                if (isPostalCodeEmpty) {
                    R.string.epa_add_permission_popup_postcode_placeholder
                } else {
                    R.string.epa_permission_postal_code_title
                }
            )
        )

        // The button is enabled when the postal code has 4 or 5 characters, whatever the other
        // fields hold. It is also enabled when the postal code is empty and any other field is
        // set. For example, a 3-character code stays disabled even with a name, while an empty
        // code plus a locality enables the button.
        val isActionButtonEnabled = when {
            postalCodeLength in POSTAL_CODE_MIN_LENGTH..POSTAL_CODE_MAX_LENGTH -> {
                true
            }
            isPostalCodeEmpty && (!isNameEmpty || !isLocationEmpty || !isSpecializationEmpty) -> {
                true
            }
            else -> {
                false
            }
        }

        parentBottomSheet.setActionButtonEnabled(isActionButtonEnabled)
        updateMargins(!isLocationEmpty, !isPostalCodeEmpty)
    }

    /**
     * The postal-code field's margin is three grid units when both fields are filled, one and a
     * half when exactly one is filled, and zero when both are empty. The divider's margin is four
     * and a half units when the postal code is filled, otherwise three.
     */
    private fun updateMargins(isLocationNotEmpty: Boolean, isPostalCodeNotEmpty: Boolean) {
        val postalCodeFragmentSpaceId = when {
            isLocationNotEmpty && isPostalCodeNotEmpty -> R.dimen.ega_grid_three
            isLocationNotEmpty && isPostalCodeNotEmpty.not() -> R.dimen.ega_grid_one_half
            isLocationNotEmpty.not() && isPostalCodeNotEmpty.not() -> R.dimen.ega_grid_zero
            else -> R.dimen.ega_grid_one_half
        }

        val locationFragmentSpaceId = when (isPostalCodeNotEmpty) {
            true -> R.dimen.ega_grid_four_half
            false -> R.dimen.ega_grid_three
        }

        binding.epaPermissionPostalCodeInputField.setMargins(null, postalCodeFragmentSpaceId)
        binding.epaPermissionLocationDivider.setMargins(null, locationFragmentSpaceId)
    }

    private fun stringOf(resId: Int): String {
        return getString(resId)
    }

    /**
     * Postal codes count as complete at 4 to 5 characters.
     */
    private companion object {
        const val NAME_MAX_LENGTH = 100
        const val POSTAL_CODE_MAX_LENGTH = 5
        const val POSTAL_CODE_MIN_LENGTH = 4
    }
}
