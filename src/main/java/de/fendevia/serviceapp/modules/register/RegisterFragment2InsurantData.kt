/*
 * Collects the family name and insurance number during registration. Both fields are prefilled
 * from the current primary insurant, and the insurance number is forced to upper case. Both fields
 * are watched so that the continue button is enabled only while neither is empty. Continue
 * validates both fields again, and only when both pass does it save, hide the keyboard and open
 * the next step. Saving runs in a coroutine on the main dispatcher, keeps the stored first name
 * and replaces only the number and the last name.
 */
package de.fendevia.serviceapp.modules.register

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.DatabaseRealm
import de.fendevia.serviceapp.data.model.Insurant
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.data.repository.insurants.InsurantRepositoryBasic
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.views.HEKButton
import de.fendevia.serviceapp.generic.views.HEKTextInput
import de.fendevia.serviceapp.generic.views.HEKTextView
import de.fendevia.serviceapp.modules.settings.InsuranceNumberCheckLogic.Companion.enforceInsuranceNumberFormat
import de.fendevia.serviceapp.modules.settings.InsuranceNumberCheckLogic.InputListener
import de.fendevia.serviceapp.modules.settings.InsuranceNumberCheckerDialogs.Companion.showWrongInsuranceNumberDialog
import de.fendevia.serviceapp.modules.settings.InsuranceNumberCheckerDialogs.Companion.validateInsuranceNumberEditText
import de.fendevia.serviceapp.modules.settings.SettingsUtil
import de.fendevia.serviceapp.tools.UiTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Class RegisterFragment2 is responsible for entering data during the registration process.
 */
class RegisterFragment2InsurantData : BaseFragment() {

    /**
     * One repository instance per fragment, used only by saveUserData.
     */
    private val basicInsurantRepo: InsurantRepositoryBasic = InsurantRepositoryBasic()

    override val isTabBarVisible: Boolean get() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.register_fragment_2_insurant_data, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only afterTextChanged does work; the other two callbacks exist because TextWatcher
        // requires them.
        requireView().findViewById<HEKTextInput>(R.id.familyName).inputEditText.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    updateContinueButton()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    //nop
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    //nop
                }
            })

        requireView().findViewById<HEKTextInput>(R.id.insurantNumber).inputEditText.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    updateContinueButton()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    //nop
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    //nop
                }
            })

        // Runs after both watchers are attached, so the prefill setText calls inside it fire
        // updateContinueButton, and the button matches the prefilled data at once.
        initInsuranceNumberInput()

        requireView().findViewById<HEKButton>(R.id.insurantDataContinueButton).setOnClickListener { continueWithData() }

        requireView().findViewById<HEKTextView>(R.id.insurantNumberHint)
            .setOnClickListener { SettingsUtil.showInsurantNumberInformationDialog(this, true) }
    }

    private fun updateContinueButton() {
        val button = requireView().findViewById<HEKButton>(R.id.insurantDataContinueButton)

        // Checks only for empty text, and format is checked on continue. Example: a filled family
        // name with an empty number gives false, so the button stays disabled.
        button.isEnabled = requireView().findViewById<HEKTextInput>(R.id.familyName).getText().isNotEmpty() &&
            requireView().findViewById<HEKTextInput>(R.id.insurantNumber).getText().isNotEmpty()
    }

    private fun initInsuranceNumberInput() {
        val et = requireView().findViewById<HEKTextInput>(R.id.insurantNumber).inputEditText
        // Appends AllCaps to the existing filters rather than replacing them, so filters already
        // set on the field still apply; typing ab12 shows AB12.
        et.filters = et.filters + InputFilter.AllCaps()
        // Format errors open the wrong-number dialog, while onOk does nothing. The fragment must
        // be attached, because activity!! throws when there is no activity.
        enforceInsuranceNumberFormat(requireView().findViewById<HEKTextInput>(R.id.insurantNumber), object : InputListener {
            override fun onError(messageResId: Int) {
                showWrongInsuranceNumberDialog(activity!!, messageResId)
            }

            override fun onOk() {
            }
        })

        // With no primary insurant, both setText calls receive null, which leaves the fields
        // empty.
        val primaryInsurant: Insurant? = GlobalInsurantRepository.primaryInsurant
        requireView().findViewById<HEKTextInput>(R.id.insurantNumber).inputEditText.setText(
            primaryInsurant?.insurantNumber
        )
        requireView().findViewById<HEKTextInput>(R.id.familyName).inputEditText.setText(
            primaryInsurant?.lastName
        )

    }

    private fun continueWithData() {
        // Both validations are evaluated before the if, so the number is validated even when the
        // family name fails.
        val isNotEmpty = requireView().findViewById<HEKTextInput>(R.id.familyName).validateNotEmpty()

        // Insurant number
        val validEditText = validateInsuranceNumberEditText(requireView().findViewById<HEKTextInput>(R.id.insurantNumber).inputLayout, false)
        if (validEditText && isNotEmpty) {
            // saveUserData only launches a coroutine, so navigation to the next step does not wait
            // for the save.
            saveUserData()
            UiTools.hideKeyboard(activity)
            showNectLaunchFragment()
        }
    }

    private fun showNectLaunchFragment() {
        val fragment = RegisterFragment3NectLaunch()
        showFragment(fragment)
    }

    /**
     * Saves the entered user data
     */
    private fun saveUserData() {
        launch(Dispatchers.Main) {
            val insurantNumber =
                requireView().findViewById<HEKTextInput>(R.id.insurantNumber).inputEditText.text.toString()

            // The first name is copied from the stored primary insurant, so this step never
            // changes it; the last argument to updatePrimaryInsurant is null.
            val firstName = DatabaseRealm.primaryInsurant.firstName
            val lastName =
                requireView().findViewById<HEKTextInput>(R.id.familyName).inputEditText.text.toString()

            basicInsurantRepo.updatePrimaryInsurant(
                insurantNumber,
                firstName,
                lastName,
                null
            )
        }
    }
}
