/*
 * A settings screen lets the user edit the address inside a MasterData object received as a
 * navigation parameter and sends the change to the backend. onCreate reads the parameter, and
 * onViewCreated fills the form from it. It also keeps the submit button enabled only while the
 * four required fields are non-empty, and sends clicks to transferChanges. On submit the fields
 * are validated and the old address values are captured. The form is then copied into the shared
 * object and SecureStoreService.writeMasterDataAddress is called, with the button showing progress
 * and navigation locked. Success posts a change event and leaves the screen, while failure or
 * cancel puts the captured values back and unlocks.
 */
package de.fendevia.serviceapp.modules.settings.personalInformation

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.events.EventManager
import de.fendevia.serviceapp.generic.SecureBaseFragment
import de.fendevia.serviceapp.generic.views.HEKButton
import de.fendevia.serviceapp.generic.views.HEKTextInput
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.NetworkDialogs
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterData
import okhttp3.ResponseBody

/**
 * Relies on getParameter, lockNavigation and unlockNavigation from SecureBaseFragment, and
 * overrides its action-bar properties to show a cancel action and hide the left button and tab
 * bar.
 */
class PersonalInformationAddressChangeFragment : SecureBaseFragment() {

    /**
     * [MasterData] object passed as navigation parameter.
     */
    var masterData: MasterData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null when no MasterData parameter was passed. The form then opens empty, and
        // submitting sends nothing.
        masterData = getParameter(MasterData::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(
            R.layout.personal_information_address_change_fragment,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The form is filled before updateSubmitButton runs, so a prefilled address enables the
        // button at once. The watchers below are added afterwards, so these setText calls don't
        // trigger them.
        dataToUi()

        // Initial update of the "Submit" button state.
        updateSubmitButton()

        // Setup auto-update for the "Submit" button state.
        requireView().findViewById<HEKTextInput>(R.id.addressRoad).inputEditText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                    /* Empty */
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    /* Empty */
                }

                // Rechecks all four required fields after every edit. The other two callbacks
                // exist only because TextWatcher requires them.
                override fun afterTextChanged(s: Editable?) {
                    updateSubmitButton()
                }
            })
        // Same watcher as for the road field. The c/o and additional-address fields get none,
        // because they are optional and never affect the button.
        requireView().findViewById<HEKTextInput>(R.id.addressNumber).inputEditText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                    /* Empty */
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    /* Empty */
                }

                override fun afterTextChanged(s: Editable?) {
                    updateSubmitButton()
                }
            })
        requireView().findViewById<HEKTextInput>(R.id.addressZip).inputEditText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                    /* Empty */
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    /* Empty */
                }

                override fun afterTextChanged(s: Editable?) {
                    updateSubmitButton()
                }
            })
        requireView().findViewById<HEKTextInput>(R.id.addressCity).inputEditText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                    /* Empty */
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    /* Empty */
                }

                override fun afterTextChanged(s: Editable?) {
                    updateSubmitButton()
                }
            })
        // The button state only checks that fields are non-empty. The click path runs validate(),
        // which applies the stricter validatePLZGermany check to the zip field.
        requireView().findViewById<HEKButton>(R.id.submitButton).setOnClickListener {
            transferChanges()
        }
    }

    /**
     * Checks if the fragment is ready for submission (if the "Submit" button should be enabled).
     */
    private fun isReadyToSubmit(): Boolean {
        // Because of &&, checking stops at the first empty field. The zip field is only checked
        // for being non-empty here.
        return requireView().findViewById<HEKTextInput>(R.id.addressRoad).validateNotEmpty()
            && requireView().findViewById<HEKTextInput>(R.id.addressNumber).validateNotEmpty()
            && requireView().findViewById<HEKTextInput>(R.id.addressZip).validateNotEmpty()
            && requireView().findViewById<HEKTextInput>(R.id.addressCity).validateNotEmpty()
    }

    /**
     * Updates the enabled state of the "Submit" button.
     */
    fun updateSubmitButton() {
        // Only active when all text fields have valid inputs.
        requireView().findViewById<HEKButton>(R.id.submitButton).isEnabled = isReadyToSubmit()
    }

    /**
     * Loads and inserts current [MasterData] from shared object into corresponding UI elements.
     */
    private fun dataToUi() {
        // If masterData or its addressData is null, nothing is written and the fields keep their
        // layout defaults.
        val firstAddressData = masterData?.addressData
        if (firstAddressData != null) {
            // coName and houseNo2 fill the optional fields, which no validation checks.
            requireView().findViewById<HEKTextInput>(R.id.addressCo).setText(firstAddressData.coName)
            requireView().findViewById<HEKTextInput>(R.id.addressRoad).setText(firstAddressData.street)
            requireView().findViewById<HEKTextInput>(R.id.addressNumber).setText(
                firstAddressData.houseNo)
            requireView().findViewById<HEKTextInput>(R.id.addressAdditional).setText(
                firstAddressData.houseNo2)
            requireView().findViewById<HEKTextInput>(R.id.addressZip).setText(firstAddressData.postCod1)
            requireView().findViewById<HEKTextInput>(R.id.addressCity).setText(firstAddressData.city)
        }
    }

    /**
     * Read inserted [MasterData] of UI elements into shared object.
     */
    private fun dataFromUi() {
        val firstAddressData = masterData?.addressData
        // The edited values are written into the shared MasterData object before the request.
        // After a failure or cancel, transferChanges() puts the previous values back.
        if (firstAddressData != null) {
            firstAddressData.coName = requireView().findViewById<HEKTextInput>(R.id.addressCo).getText()
            firstAddressData.street = requireView().findViewById<HEKTextInput>(R.id.addressRoad).getText()
            firstAddressData.houseNo = requireView().findViewById<HEKTextInput>(R.id.addressNumber).getText()
            firstAddressData.houseNo2 =
                requireView().findViewById<HEKTextInput>(R.id.addressAdditional).getText()
            firstAddressData.postCod1 = requireView().findViewById<HEKTextInput>(R.id.addressZip).getText()
            firstAddressData.city = requireView().findViewById<HEKTextInput>(R.id.addressCity).getText()
        }
    }

    /**
     * Transfers changes to the backend.
     */
    private fun transferChanges() {
        // Invalid input stops here, before any network check, UI change or write to masterData.
        if (validate()) {
            NetworkCore.guardNoNetwork(this) {
                // Without MasterData the block returns before the button or navigation is touched,
                // so nothing is sent.
                val currentMasterData = masterData ?: return@guardNoNetwork
                // Copies the six address strings before dataFromUi overwrites them, and wraps them
                // in a closure that writes them back. For example, if the street was "Alte Straße"
                // and the user typed "Neue Straße", a failed request resets the object to "Alte
                // Straße" while the field still shows the new text. The value is null when
                // addressData is null, and then the later restoreAddress?.invoke() does nothing.
                val restoreAddress = masterData?.addressData?.let { address ->
                    val coName = address.coName
                    val street = address.street
                    val houseNo = address.houseNo
                    val houseNo2 = address.houseNo2
                    val postCod1 = address.postCod1
                    val city = address.city
                    val restore: () -> Unit = {
                        address.coName = coName
                        address.street = street
                        address.houseNo = houseNo
                        address.houseNo2 = houseNo2
                        address.postCod1 = postCod1
                        address.city = city
                    }
                    restore
                }
                // Must run after the capture above, or the closure would save the edited values
                // instead of the previous ones.
                dataFromUi()
                // Progress and the navigation lock are set before the request. Each of the three
                // callbacks turns both off again.
                requireView().findViewById<HEKButton>(R.id.submitButton).setProgressShowing(true)
                lockNavigation()
                // currentMasterData is the same object dataFromUi just changed, so the request
                // carries the edited address.
                SecureStoreService.writeMasterDataAddress(
                    this,
                    currentMasterData,
                    object : SecureStoreCallback<ResponseBody> {
                        override fun onSuccess(result: ResponseBody?) {
                            requireView().findViewById<HEKButton>(R.id.submitButton).setProgressShowing(
                                false
                            )
                            unlockNavigation()
                            // Posts the shared object with its new address values so listeners of
                            // EventManager can refresh.
                            EventManager.postMasterDataChanged(masterData!!)
                            // Closes this screen only after the write succeeded. Failure and
                            // cancel keep the user on the form.
                            requireActivity().onBackPressed()
                        }

                        override fun onFailure(error: Error) {
                            // Puts the captured values back into the shared object. The form keeps
                            // the user's input, so submitting again re-reads it through
                            // dataFromUi.
                            restoreAddress?.invoke()
                            requireView().findViewById<HEKButton>(R.id.submitButton).setProgressShowing(
                                false
                            )
                            unlockNavigation()
                            // Unlike onCancel, failure shows an error dialog for the returned
                            // Error.
                            NetworkDialogs.showErrorMessage(activity, error)
                        }

                        override fun onCancel() {
                            // Same rollback and UI reset as onFailure, but without any dialog.
                            restoreAddress?.invoke()
                            requireView().findViewById<HEKButton>(R.id.submitButton).setProgressShowing(
                                false
                            )
                            unlockNavigation()
                        }
                    }
                )
            }
        }
    }

    /**
     * Validates all fields.
     *
     * @return true if all fields are valid
     */
    private fun validate(): Boolean {
        // Each validator is called first and then combined with and(), which doesn't
        // short-circuit. So every field is checked even after one fails, unlike the && chain in
        // isReadyToSubmit. The result is false if any field fails.
        var validationResult = true
        validationResult =
            requireView().findViewById<HEKTextInput>(R.id.addressRoad).validateNotEmpty().and(validationResult)
        validationResult =
            requireView().findViewById<HEKTextInput>(R.id.addressNumber).validateNotEmpty().and(validationResult)
        // The zip field gets validatePLZGermany here instead of the non-empty check used for the
        // button state.
        validationResult =
            requireView().findViewById<HEKTextInput>(R.id.addressZip).validatePLZGermany().and(validationResult)
        validationResult =
            requireView().findViewById<HEKTextInput>(R.id.addressCity).validateNotEmpty().and(validationResult)

        return validationResult
    }

    /**
     * Labels the right action with the generic cancel text.
     */
    override val rightActionTextResource: Int get() {
        return R.string.generic_cancel
    }

    /**
     * Leaving through cancel discards the edits, because the form is only copied into masterData
     * on submit.
     */
    override fun onRightActionClick() {
        requireActivity().onBackPressed()
    }

    /**
     * The left action button is hidden on this screen, leaving cancel or a successful submit to
     * close it.
     */
    override val isLeftActionButtonVisible: Boolean get() {
        return false
    }

    /**
     * The tab bar is hidden while this form is shown.
     */
    override val isTabBarVisible: Boolean get() {
        return false
    }
}
