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

/**
 * Edit form for the primary insurant's names and insurance number. The delete action is shown only
 * for user-entered data.
 */
class BasicPersonalInformationFragment : SecureBaseFragment() {
    private val repo = InsurantRepositoryBasic()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.personal_information_fragment_basic, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fields are filled from the repository only when the user has saved data before.
        // Otherwise the layout's initial text stays.
        if (Preferences.userDataSetByUser) setTextInputs()

        requireView().findViewById<HEKButton>(R.id.submitButton)
            .setOnClickListener { saveChanges() }
        // Order matters here. The flag is reset before updateDeleteButtonVisibility reads it, and
        // the fields are reloaded from the repository after the deletion.
        requireView().findViewById<HEKButton>(R.id.dButton).setOnClickListener {
            DatabaseRealm.deletePrimaryInsurantData()
            Preferences.userDataSetByUser = false
            updateDeleteButtonVisibility()
            setTextInputs()
        }
        requireView().findViewById<TextView>(R.id.kvnrHelper)
            .setOnClickListener { showHelp() }

        InsuranceNumberCheckLogic.enforceInsuranceNumberFormat(
            requireView().findViewById<HEKTextInput>(R.id.kvnr),
            object : InsuranceNumberCheckLogic.InputListener {
                override fun onError(messageResId: Int) {
                    InsuranceNumberCheckerDialogs.showWrongInsuranceNumberDialog(requireActivity(), messageResId)
                }

                override fun onOk() { }
            }
        )

        requireView().findViewById<HEKTextInput>(R.id.nameFirst).inputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSubmitButtonState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
        })

        requireView().findViewById<HEKTextInput>(R.id.nameFamily).inputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSubmitButtonState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
        })

        requireView().findViewById<HEKTextInput>(R.id.kvnr).inputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSubmitButtonState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
        })

        // Watchers react only to later edits, so both states are set once for the text present
        // now, including any prefill.
        updateSubmitButtonState()
        updateDeleteButtonVisibility()
    }

    private fun showHelp() {
        AlertDialog.Builder(context)
            .setTitle(R.string.personal_information_kvnr_help_title)
            .setMessage(R.string.personal_information_kvnr_help_description)
            .setPositiveButton(R.string.personal_information_kvnr_help_confirm, null)
            .setCancelable(false)
            .show()
    }

    private fun setTextInputs() {
        val insurant = repo.primaryInsurant
        requireView().findViewById<HEKTextInput>(R.id.nameFirst).setText(insurant.firstName)
        requireView().findViewById<HEKTextInput>(R.id.nameFamily).setText(insurant.lastName)
        requireView().findViewById<HEKTextInput>(R.id.kvnr).setText(insurant.insurantNumber)
    }

    /**
     * Submit is enabled only while all three fields hold text.
     */
    private fun updateSubmitButtonState() {
        val submitButton = requireView().findViewById<HEKButton>(R.id.submitButton)
        submitButton.isEnabled = requireView().findViewById<HEKTextInput>(R.id.nameFirst).getText().isNotEmpty()
                && requireView().findViewById<HEKTextInput>(R.id.nameFamily).getText().isNotEmpty()
                && requireView().findViewById<HEKTextInput>(R.id.kvnr).getText().isNotEmpty()
    }

    /**
     * GONE also frees the button's space in the layout, unlike INVISIBLE.
     */
    private fun updateDeleteButtonVisibility() {
        val deleteButton = requireView().findViewById<HEKButton>(R.id.dButton)
        deleteButton.visibility = if (Preferences.userDataSetByUser) View.VISIBLE else View.GONE
    }

    private fun saveChanges() {
        if ((!requireView().findViewById<HEKTextInput>(R.id.nameFirst).validateNotEmpty()
                    && !requireView().findViewById<HEKTextInput>(R.id.nameFamily).validateNotEmpty())) {
            return
        }

        // An invalid number ends the save with nothing written and the flag unchanged.
        if (!InsuranceNumberCheckerDialogs.validateInsuranceNumberEditText(
                requireView().findViewById<HEKTextInput>(R.id.kvnr).inputEditText, false)
        ) {
            return
        }

        // The flag is set before the repository write. It controls prefill and the delete button
        // on the next visit.
        Preferences.userDataSetByUser = true

        // Empty names are stored as null. The number goes in as entered.
        repo.updatePrimaryInsurant(
            requireView().findViewById<HEKTextInput>(R.id.kvnr).getText(),
            requireView().findViewById<HEKTextInput>(R.id.nameFirst).getText().nullIfEmpty(),
            requireView().findViewById<HEKTextInput>(R.id.nameFamily).getText().nullIfEmpty(),
            null
        )

        requireActivity().onBackPressed()
    }
}
