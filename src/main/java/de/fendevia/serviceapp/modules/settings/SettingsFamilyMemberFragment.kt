/*
 * Lets the user add a family-member insurant or edit and delete an existing one, loaded in
 * onCreate from GlobalInsurantRepository by the id in the fragment arguments. onViewCreated wires
 * the listeners and switches the title, submit label and delete visibility between add and edit
 * mode, and onResume then fills the inputs from the loaded insurant. Saving validates the inputs
 * and then calls the repository inside a coroutine, hiding the progress overlay on the main thread
 * and then leaving or offering a retry. The shared isSaved flag decides whether a back press is
 * intercepted by the unsaved-changes prompt, which isChanged triggers by comparing inputs with the
 * loaded insurant.
 */
package de.fendevia.serviceapp.modules.settings

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.model.Insurant
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.SafeOnClickListener
import de.fendevia.serviceapp.generic.views.HEKButton
import de.fendevia.serviceapp.generic.views.HEKTextInput
import de.fendevia.serviceapp.generic.views.HEKTextView
import de.fendevia.serviceapp.generic.views.ProgressOverlay

import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 *This fragment allows creating or editing an insurant
 */
class SettingsFamilyMemberFragment : BaseFragment() {

    /**
     * Set to true after a successful save or delete and when the user aborts in a failure or
     * unsaved-changes dialog, always before the back press is triggered, so onBackPressed lets
     * navigation through instead of prompting again.
     */
    var isSaved = false;

    /**
     * Chooses add mode versus edit mode: add mode hides the delete button and uses the "new" title
     * and submit texts.
     */
    private var isNewInsurant = true

    /**
     * The stored state that the inputs are compared with in isChanged; its id is used for deleting
     * and copied into every saved snapshot.
     */
    private var insurant = Insurant()

    /**
     * Reset for each created view so that onResume fills the freshly inflated, empty inputs
     * exactly once.
     */
    private var fieldsFilled = false

    companion object {
        /**
         * ID of the insurant to show and edit.
         * Long
         */
        private val PARAM_INSURANT_ID = "PARAM_INSURANT_ID"

        /**
         * Id value used for new insurants.
         */
        private val NEW_INSURANT_ID = -1L

        /**
         *Creates an instance of this fragment which will allow adding a new insurant
         */
        fun createInstanceWithNewInsurant(): SettingsFamilyMemberFragment {
            // The sentinel id -1 always makes onCreate take the add-mode branch.
            return createInstance(NEW_INSURANT_ID)
        }

        /**
         *Creates an instance of this fragment which will allow editing an existing insurant
         * @param insurantId The ID of the insurant to edit
         */
        fun createInstance(insurantId: Long): SettingsFamilyMemberFragment {
            val args = Bundle()
            // Stored as a Long and read back with getLong in onCreate.
            args.putLong(PARAM_INSURANT_ID, insurantId)
            val fragment = SettingsFamilyMemberFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without any arguments the fragment falls back to add mode.
        val insurantId = arguments?.getLong(PARAM_INSURANT_ID) ?: NEW_INSURANT_ID
        // The lookup also runs for the sentinel id, but its result is used only when the id is not
        // the sentinel and an insurant was found.
        val insurant = GlobalInsurantRepository.getInsurantById(insurantId)
        if ((insurantId != NEW_INSURANT_ID) && (insurant != null)) {
            isNewInsurant = false
            this.insurant = insurant
        } else {
            isNewInsurant = true
            // For example, createInstance(42) with no insurant 42 in the repository ends here: add
            // mode, id -1, delete button hidden.
            this.insurant.id = NEW_INSURANT_ID
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.settings_family_member_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The inputs are filled in onResume instead of here, so this reset is what makes a
        // recreated view get its values again.
        fieldsFilled = false
        // Both setup methods call requireView, which works here because the view has just been
        // created.
        setupInsuraceNumberEditText()
        setupEditTextsForScrollToHeaderBottom()

        view.findViewById<HEKButton>(R.id.submitButton).setOnClickListener {
            saveInsurant()
        }

        view.findViewById<HEKButton>(R.id.delete).setOnClickListener(object : SafeOnClickListener(this) {
            override fun safeOnClick(v: View?) {
                showDeleteDialog()
            }
        })

        SettingsUtil.initInsurantNumberInformationUi(this, false, view.findViewById<View>(R.id.information))

        // button part:

        val buttonsAddMode = isNewInsurant
        view.findViewById<HEKButton>(R.id.delete).visibility = if (buttonsAddMode) View.GONE else View.VISIBLE
        view.findViewById<HEKButton>(R.id.submitButton).setText(if (buttonsAddMode) {
            getString(R.string.settings_family_member_submit_button)
        } else {
            getString(R.string.settings_family_member_submit_changes_button)
        })
        view.findViewById<HEKTextView>(R.id.title).text = if (buttonsAddMode) {
            getString(R.string.settings_family_member_new_title)
        } else {
            getString(R.string.settings_family_member_edit_title)
        }
    }

    override fun onResume() {
        super.onResume()
        // The fields are filled from the stored insurant only once per created view, so unsaved
        // typing is kept when the fragment comes back to the foreground.
        if (!fieldsFilled) {
            requireView().findViewById<HEKTextInput>(R.id.insurantNumber).setText(insurant.insurantNumber)
            requireView().findViewById<HEKTextInput>(R.id.firstName).setText(insurant.firstName)
            requireView().findViewById<HEKTextInput>(R.id.lastName).setText(insurant.lastName)
            fieldsFilled = true
        }
    }

    override val rightActionTextResource: Int get() {
        return R.string.generic_cancel
    }

    override val isLeftActionButtonVisible: Boolean get() {
        return false
    }

    /**
     * Cancel goes through the activity's back handling instead of removing the fragment directly.
     */
    override fun onRightActionClick() {
        requireActivity().onBackPressed()
    }

    override val isTabBarVisible: Boolean get() {
        return false
    }

    override fun isTabSwitchAllowed(): Boolean {
        return false
    }

    private fun validateUserInput(): Boolean {
        // The input is trimmed before the emptiness and format checks, so surrounding spaces never
        // cause a format error.
        val insuranceNumberInputText = requireView().findViewById<HEKTextInput>(R.id.insurantNumber).getText().trim()

        // Every field is checked before returning, so each invalid field shows its error at the
        // same time instead of one after another.
        var ret = true
        // An empty number gets the generic no-entry message; a non-empty one is checked by
        // InsuranceNumberCheckLogic, where a null result means the format is valid.
        val insuranceNumberFormatError =
            if (insuranceNumberInputText.isNotEmpty()) {
                InsuranceNumberCheckLogic.getInsuranceNumberFormatError(
                    insuranceNumberInputText.toString(),
                    false
                )
            } else {
                R.string.generic_no_entry_error_long
            }

        // The error is cleared on valid input so a message from an earlier attempt disappears.
        if (insuranceNumberFormatError == null) {
            // valid input
            requireView().findViewById<HEKTextInput>(R.id.insurantNumber).inputLayout.isErrorEnabled = false
            requireView().findViewById<HEKTextInput>(R.id.insurantNumber).inputLayout.error = null
        } else {
            // invalid input
            requireView().findViewById<HEKTextInput>(R.id.insurantNumber).inputLayout.isErrorEnabled = true
            requireView().findViewById<HEKTextInput>(
                R.id.insurantNumber
            ).inputLayout.error = getString(insuranceNumberFormatError)
            ret = false
        }

        // Only the first name is required; a name of only spaces counts as empty, and the last
        // name is not validated at all.
        val firstNameInputLentghOk = requireView().findViewById<HEKTextInput>(R.id.firstName).getText()
            .trim().isNotEmpty()
        if (firstNameInputLentghOk) {
            // valid input
            requireView().findViewById<HEKTextInput>(R.id.firstName).inputLayout.isErrorEnabled = false
            requireView().findViewById<HEKTextInput>(R.id.firstName).inputLayout.error = null
        } else {
            // invalid input
            requireView().findViewById<HEKTextInput>(R.id.firstName).inputLayout.isErrorEnabled = true
            requireView().findViewById<HEKTextInput>(
                R.id.firstName
            ).inputLayout.error = getString(R.string.generic_no_entry_error_long)
            ret = false
        }

        return ret && firstNameInputLentghOk
    }

    /**
     * Returning true consumes the back press while the unsaved-changes dialog is open; false lets
     * the default back handling run.
     */
    override fun onBackPressed(): Boolean {
        if (isSaved) {
            return false
        }
        if (isChanged()) {
            showUnsavedChangesDialog()
            return true
        }
        return false
    }

    /**
     * The positive button runs a full save with validation; the negative button discards by
     * marking the fragment saved and pressing back.
     */
    private fun showUnsavedChangesDialog() {
        showActionFailedDialog(
            R.string.personal_information_change_saver_message,
            R.string.generic_transfer,
            R.string.generic_discard,
            ::saveInsurant
        )
    }

    internal fun showSaveFailedDialog() {
        showCommunicationFailedDialog(R.string.settings_family_member_save_failed_message, ::saveInsurant)
    }

    internal fun showDeleteFailedDialog() {
        showCommunicationFailedDialog(R.string.settings_family_member_delete_failed_message, ::deleteInsurant)
    }

    /**
     * Both failure dialogs share one layout with retry and abort labels; retry simply re-runs the
     * action that failed.
     */
    private fun showCommunicationFailedDialog(messageID: Int, retryAction: () -> Unit) {
        showActionFailedDialog(
            messageID,
            R.string.settings_family_member_retry_button,
            R.string.settings_family_member_abort_button,
            retryAction
        )
    }

    private fun showActionFailedDialog(
        messageID: Int,
        retryButtonTextResId: Int,
        abortButtonResId: Int,
        retryAction: () -> Unit
    ) {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(messageID)
        builder.setPositiveButton(retryButtonTextResId) { _, _ ->
            retryAction()
        }
        // isSaved must be set before the back press, otherwise onBackPressed would see the changes
        // and reopen the unsaved-changes dialog.
        builder.setNegativeButton(abortButtonResId) { _, _ ->
            isSaved = true
            activity?.onBackPressed()
        }
        builder.show()
    }

    /**
     * The delete button is hidden in add mode, so this flow is reached only for an existing
     * insurant.
     */
    internal fun showDeleteDialog() {
        val userInputInsurant = getInsurantFromUserInput()
        val insurantTitle = userInputInsurant.createTitleString()
        // testing if a user has entered data
        val insurantTitleLength = insurantTitle.length
        // A confirmation is asked only when the title built from the inputs is non-empty or
        // something changed; otherwise the insurant is deleted at once without asking.
        if ((insurantTitleLength != 0) || isChanged()) {
            // user input present or changes were made
            val builderDialog = androidx.appcompat.app.AlertDialog.Builder(requireActivity())
            // The message names the person only when a first name is typed; the formatted text
            // then shows the whole title built from the inputs.
            if (userInputInsurant.firstName.isNullOrEmpty()) {
                builderDialog.setMessage(R.string.settings_family_member_delete_question_without_name)
            } else {
                builderDialog.setMessage(
                    String.format(
                        getString(R.string.settings_family_member_delete_question_with_name), insurantTitle
                    )
                )
            }
            builderDialog.setPositiveButton(R.string.generic_delete) { dialog, _ ->
                dialog.dismiss()
                // The dialog is dismissed before deleteInsurant shows the progress overlay.
                deleteInsurant()
            }
            builderDialog.setNegativeButton(R.string.generic_cancel) { dialog, _ ->
                dialog.dismiss()
            }

            builderDialog.show()
        } else {
            // there is no user input and no changes were made
            deleteInsurant()
        }
    }

    /**
     * Builds a snapshot of the form: number and names come from the inputs, while id and
     * dateOfBirth are copied from the stored insurant because the form has no fields for them.
     */
    private fun getInsurantFromUserInput(): Insurant {
        val userInputInsurant = Insurant()
        userInputInsurant.id =
            insurant.id //we use the insurant ID which was passed to this fragment
        userInputInsurant.insurantNumber = requireView().findViewById<HEKTextInput>(R.id.insurantNumber).getText()
        userInputInsurant.firstName = requireView().findViewById<HEKTextInput>(R.id.firstName).getText()
        userInputInsurant.lastName = requireView().findViewById<HEKTextInput>(R.id.lastName).getText()
        userInputInsurant.dateOfBirth = insurant.dateOfBirth
        return userInputInsurant
    }

    /**
     * Gets the user input and compare to "insurant".
     * @return true if one field differs.
     */
    private fun isChanged(): Boolean {
        val userInputInsurant = getInsurantFromUserInput()
        // Null and empty count as equal, so a stored null first name against an empty input is no
        // change; no trimming is done, so "Anna " against "Anna" is a change.
        if ((userInputInsurant.insurantNumber ?: "") != (insurant.insurantNumber ?: "")) return true
        if ((userInputInsurant.firstName ?: "") != (insurant.firstName ?: "")) return true
        if ((userInputInsurant.lastName ?: "") != (insurant.lastName ?: "")) return true
        // Because the snapshot copies the stored date, this compares the stored date with itself.
        if (!isMatchingDate(userInputInsurant.dateOfBirth, insurant.dateOfBirth)) return true
        return false
    }

    /**
     * Compare two dates by Day-month-year.
     * @return true if day and month and year are equal.
     */
    fun isMatchingDate(dateOne: Date?, dateTwo: Date?): Boolean {
        // return true if both dates are equal or both are null
        if (dateOne == dateTwo) return true
        // return false if only one date is null
        if (dateOne == null || dateTwo == null) return false

        // Both calendars use the default time zone and locale, so only the local calendar day
        // counts: 10:00 and 23:59 on the same day match, 23:59 and 00:01 the next day do not.
        val calendarOne = Calendar.getInstance()
        calendarOne.time = dateOne
        val calendarTwo = Calendar.getInstance()
        calendarTwo.time = dateTwo

        // MONTH is zero-based in Calendar, which does not matter here because the same field is
        // compared on both sides.
        return calendarOne.get(Calendar.YEAR) == calendarTwo.get(Calendar.YEAR) &&
                calendarOne.get(Calendar.MONTH) == calendarTwo.get(Calendar.MONTH) &&
                calendarOne.get(Calendar.DAY_OF_MONTH) == calendarTwo.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Reached from the submit button, the unsaved-changes dialog and the retry button of the
     * save-failed dialog; invalid input stops here with the field errors shown.
     */
    private fun saveInsurant() {
        if (!validateUserInput()) {
            return
        }

        // The overlay is shown before the coroutine starts and hidden on the main thread once the
        // result arrives.
        requireView().findViewById<ProgressOverlay>(R.id.progressOverlay).show()
        val coreUi = this
        launch {
            val success =
                GlobalInsurantRepository.updateOrAddFamilyMember(coreUi, getInsurantFromUserInput())
            withContext(Dispatchers.Main) {
                requireView().findViewById<ProgressOverlay>(R.id.progressOverlay).hide()
                if (success) {
                    // Marked saved before the back press so the unsaved-changes check does not
                    // intercept it.
                    isSaved = true
                    activity?.onBackPressed()
                } else {
                    showSaveFailedDialog()
                }
            }
        }
    }

    /**
     * Delete a family member from database.
     */
    private fun deleteInsurant() {
        // Deletes by the stored insurant id, no matter what is typed in the inputs.
        requireView().findViewById<ProgressOverlay>(R.id.progressOverlay).show()

        val coreUi = this
        launch {
            // The repository result is moved back to Dispatchers.Main because the overlay, the
            // dialogs and the back press all touch the UI.
            val success = GlobalInsurantRepository.deleteFamilyMember(
                coreUi,
                insurant.id
            )
            withContext(Dispatchers.Main) {
                requireView().findViewById<ProgressOverlay>(R.id.progressOverlay).hide()
                if (success) {
                    isSaved = true
                    activity?.onBackPressed()
                } else {
                    showDeleteFailedDialog()
                }
            }
        }
    }


    /*########################################*/

    /*
      * Add here listener and focusChangelistener for insuranceNumber.
      * */
    private fun setupInsuraceNumberEditText() {
        // A format error reported by the check logic is shown as a dialog built from the given
        // string resource.
        InsuranceNumberCheckLogic.enforceInsuranceNumberFormat(
            requireView().findViewById<HEKTextInput>(R.id.insurantNumber).inputLayout, object :
                InsuranceNumberCheckLogic.InputListener {

                override fun onOk() {}

                override fun onError(@StringRes errorResId: Int) {
                    val activity: FragmentActivity = requireActivity()
                    InsuranceNumberCheckerDialogs.showWrongInsuranceNumberDialog(activity, errorResId)
                }
            })
        // On losing focus the number is validated with the dialog flag set; on gaining focus the
        // keyboard input type is switched for insurance number entry.
        setupEditTextForScrollToHeaderBottom(
            requireView().findViewById<HEKTextInput>(R.id.insurantNumber).inputEditText,
            View.OnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    InsuranceNumberCheckerDialogs.validateInsuranceNumberEditText(
                        requireView().findViewById<HEKTextInput>(R.id.insurantNumber).inputLayout, true
                    )
                }
                // on focus: switch the keyboard to the insurance number input type
                if (hasFocus) {
                    InsuranceNumberCheckLogic.setInsuranceNumberInputType(requireView().findViewById<HEKTextInput>(R.id.insurantNumber).inputLayout.editText!!)
                }
            })
    }

    private fun setupEditTextsForScrollToHeaderBottom() {
        setupEditTextForScrollToHeaderBottom(requireView().findViewById<HEKTextInput>(R.id.firstName).inputEditText)
        setupEditTextForScrollToHeaderBottom(requireView().findViewById<HEKTextInput>(R.id.lastName).inputEditText)
    }

    private fun setupEditTextForScrollToHeaderBottom(
        editText: EditText, additionalListener: View.OnFocusChangeListener? = null
    ) {
        // The installed listener only forwards focus changes to additionalListener when one is
        // given; the name fields pass none.
        editText.setOnFocusChangeListener { v, hasFocus ->
            additionalListener?.onFocusChange(v, hasFocus)
        }
    }
    /*########################################*/
}
