/*
 * Collects the primary insurant's first name, family name and insurance number during onboarding
 * and stores them. In onViewCreated, listeners on all three inputs re-run updateButtonState after
 * every edit, so submit is enabled only while each input has text. Submitting checks the number,
 * writes it and the names through InsurantRepositoryBasic, sets Preferences.userDataSetByUser and
 * leaves the screen. Cancelling deletes the stored primary insurant data instead and also leaves.
 * A help dialog explains the number field.
 */
package de.fendevia.serviceapp.modules.settings.personalInformation

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ibm.ega.android.common.util.nullIfEmpty

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.DatabaseRealm
import de.fendevia.serviceapp.data.repository.insurants.InsurantRepositoryBasic
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.generic.SecureBaseFragment
import de.fendevia.serviceapp.generic.views.HEKButton
import de.fendevia.serviceapp.generic.views.HEKTextInput
import de.fendevia.serviceapp.modules.settings.InsuranceNumberCheckLogic
import de.fendevia.serviceapp.modules.settings.InsuranceNumberCheckerDialogs

class BasicOnboardingPersonalInformationFragment : SecureBaseFragment() {

    /**
     * Onboarding runs without the tab bar or title bar, so leaving depends on the submit and
     * cancel buttons or the system back.
     */
    override val isTabBarVisible get() = false
    override val isTitleBarVisible get() = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.basic_onboarding_personal_information_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.kvnrHelper)
            .setOnClickListener { showHelp() }

        requireView().findViewById<HEKButton>(R.id.submitButton)
            .setOnClickListener { saveChanges() }
        // Cancelling deletes any stored primary insurant data before going back, so an aborted
        // onboarding keeps no record; unlike saveChanges it leaves userDataSetByUser unchanged.
        requireView().findViewById<HEKButton>(R.id.cancelButton)
            .setOnClickListener {
                DatabaseRealm.deletePrimaryInsurantData()
                requireActivity().onBackPressed()
            }

        // Attaches format enforcement to the number input. When the check logic rejects an entry,
        // a dialog shows the message resource it supplies, and an accepted entry needs no action
        // here.
        InsuranceNumberCheckLogic.enforceInsuranceNumberFormat(
            requireView().findViewById<HEKTextInput>(R.id.kvnr),
            object : InsuranceNumberCheckLogic.InputListener {
                override fun onError(messageResId: Int) {
                    InsuranceNumberCheckerDialogs.showWrongInsuranceNumberDialog(requireActivity(), messageResId)
                }

                override fun onOk() { }
            }
        )

        // The three watchers are identical, and each finished edit re-evaluates the submit button.
        // Clearing the first name, for example, disables submit at once.
        requireView().findViewById<HEKTextInput>(R.id.nameFamily).inputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateButtonState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
        })

        requireView().findViewById<HEKTextInput>(R.id.nameFirst).inputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateButtonState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
        })

        requireView().findViewById<HEKTextInput>(R.id.kvnr).inputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateButtonState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
        })

        // Sets the initial button state, because the watchers only react to later edits.
        updateButtonState()
    }

    private fun showHelp() {
        AlertDialog.Builder(context)
            .setTitle(R.string.personal_information_kvnr_help_title)
            .setMessage(R.string.personal_information_kvnr_help_description)
            .setPositiveButton(R.string.personal_information_kvnr_help_confirm, null)
            .setCancelable(false)
            .show()
    }

    /**
     * Submit is enabled only when family name, first name and number all have text. For example,
     * "Muster", "Max" and "" leave it disabled. A value made only of spaces counts as text,
     * because only isNotEmpty is checked.
     */
    private fun updateButtonState() {
        val submitButton = requireView().findViewById<HEKButton>(R.id.submitButton)
        submitButton.isEnabled = requireView().findViewById<HEKTextInput>(R.id.nameFamily).getText().isNotEmpty()
                && requireView().findViewById<HEKTextInput>(R.id.nameFirst).getText().isNotEmpty()
                && requireView().findViewById<HEKTextInput>(R.id.kvnr).getText().isNotEmpty()
    }

    /**
     * The number is checked first, and a failure returns without saving or leaving, so the user
     * stays on the screen. Only a passing number reaches the repository.
     */
    private fun saveChanges() {
        if (!InsuranceNumberCheckerDialogs.validateInsuranceNumberEditText(
                requireView().findViewById<HEKTextInput>(R.id.kvnr).inputEditText, true)
        ) {
            return
        }

        // The number is stored as typed and the names go through nullIfEmpty. This screen always
        // passes null as the last argument.
        InsurantRepositoryBasic().updatePrimaryInsurant(
            requireView().findViewById<HEKTextInput>(R.id.kvnr).getText(),
            requireView().findViewById<HEKTextInput>(R.id.nameFirst).getText().nullIfEmpty(),
            requireView().findViewById<HEKTextInput>(R.id.nameFamily).getText().nullIfEmpty(),
            null
        )

        // The flag is set after the write. BasicPersonalInformationFragment reads it to prefill
        // its inputs and to show its delete button.
        Preferences.userDataSetByUser = true
        requireActivity().onBackPressed()
    }
}
