/*
 * Lets the user add an IBAN and an optional account holder, checks them, and writes the extended
 * bank list back to the secure store. onCreate reads the master data parameter, copies its bank
 * list into bankData, and gives the new entry the gpnr and kvnr from the address data.
 * onViewCreated restores a draft entry if one was passed in. On submit, dataFromUi fills the draft
 * and validate checks it; only then is the entry appended and sent. Success posts change events
 * and closes the screen, while cancel or failure removes the entry again.
 */
package de.fendevia.serviceapp.modules.settings.personalInformation

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.events.EventManager
import de.fendevia.serviceapp.generic.SecureBaseFragment
import de.fendevia.serviceapp.generic.views.HEKButton
import de.fendevia.serviceapp.generic.views.HEKTextInput
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.NetworkDialogs
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterData
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataBanking
import okhttp3.ResponseBody
import org.iban4j.IbanUtil
import java.util.regex.Pattern

/**
 * Fragment to let user add a bank information to his master data.
 * Receives a [MasterData] containing the current master data set on the server.
 * Receives a [MasterDataBanking] containing the newly created bank which can be added to the master data set.
 * Can return the created [MasterDataBanking].
 * Compares against existing bank infos to disallow duplicate entries.
 * Makes a change call to the server and dispatches a change event through the [EventManager].
 */
class PersonalInformationBankAddFragment: SecureBaseFragment() {
    var masterData: MasterData? = null
    /**
     * Working list of the existing bank entries, used for the duplicate check. On submit this same
     * list object becomes masterData.bankData, so removing the entry here also removes it from
     * masterData.
     */
    var bankData: ArrayList<MasterDataBanking> = arrayListOf()
    /**
     * Draft entry. GlobalInsurantRepository.primaryKvNr must be non-null when the fragment is
     * constructed, or this throws. onCreate then overwrites kvnr and gpnr from the address data.
     */
    var newBank: MasterDataBanking = MasterDataBanking(GlobalInsurantRepository.primaryKvNr!!, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null)

    override val isLeftActionButtonVisible: Boolean get() {
        return false
    }

    override val isTabBarVisible: Boolean get() {
        return false
    }

    override val rightActionTextResource: Int get() {
        return R.string.generic_cancel
    }

    override fun onRightActionClick() {
        requireActivity().onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        masterData = getParameter(MasterData::class.java)

        // Both masterData and its bankData must be present; a missing one throws here.
        bankData.addAll(masterData?.bankData!!)

        newBank.gpnr = masterData?.addressData!!.gpnr
        newBank.kvnr = masterData?.addressData!!.kvnr
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.personal_information_bank_add_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A draft passed back as a parameter, such as the one put by onDestroyView, replaces the
        // fresh entry as a whole, including its gpnr and kvnr.
        getParameter(MasterDataBanking::class.java)?.let {
            newBank = it
            dataToUi()
        }

        // Sets the starting state; the watcher below recomputes it after every edit.
        updateSubmitButton()

        requireView().findViewById<HEKTextInput>(R.id.ibanValue).inputEditText.also { editText ->
            val filters = editText.filters
            // Adds AllCaps to the filters the field already has instead of replacing them, so
            // lowercase input is uppercased and existing filters still apply.
            editText.filters = filters + InputFilter.AllCaps()

            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(editable: Editable?) {
                    updateSubmitButton()
                }
            })
        }

        requireView().findViewById<HEKButton>(R.id.bankAdd).setOnClickListener {
            // Copies the fields into newBank before validation, so the entry that is sent is the
            // one that was checked.
            dataFromUi()

            if (!validate()) {
                return@setOnClickListener
            }

            NetworkCore.guardNoNetwork(this) {
                // set current formated name if cardholder is not explicitly specified
                if (newBank.koinh == null || newBank.koinh!!.trim().isEmpty()) {
                    // This can still be null if the address data has no formatted name.
                    newBank.koinh = masterData?.addressData?.formattedFullName
                }

                // The entry is appended before the write. The cancel and failure callbacks remove
                // it again; otherwise a retry would flag the same IBAN as a duplicate of itself.
                bankData.add(newBank)
                masterData?.bankData = bankData

                requireView().findViewById<HEKButton>(R.id.bankAdd).setProgressShowing(true)
                // Navigation stays locked while the request runs; each callback unlocks it first.
                lockNavigation()

                SecureStoreService.writeMasterDataBanking(this, masterData!!, object :
                    SecureStoreCallback<ResponseBody> {
                    override fun onSuccess(result: ResponseBody?) {
                        unlockNavigation()
                        requireView().findViewById<HEKButton>(R.id.bankAdd).setProgressShowing(false)
                        EventManager.postMasterDataChanged(masterData!!)
                        EventManager.postBankDataAdded(newBank)
                        activity?.onBackPressed()
                    }

                    override fun onCancel() {
                        unlockNavigation()
                        requireView().findViewById<HEKButton>(R.id.bankAdd).setProgressShowing(false)
                        bankData.remove(newBank)
                    }

                    override fun onFailure(error: de.fendevia.serviceapp.network.Error) {
                        unlockNavigation()
                        requireView().findViewById<HEKButton>(R.id.bankAdd).setProgressShowing(false)
                        bankData.remove(newBank)
                        NetworkDialogs.showErrorMessage(activity, error)
                    }
                })
            }
        }
    }

    /**
     * Only checks that the IBAN field is not empty. Format and duplicate checks happen on click,
     * in validate.
     */
    fun updateSubmitButton() {
        requireView().findViewById<HEKButton>(R.id.bankAdd).isEnabled = requireView().findViewById<HEKTextInput>(R.id.ibanValue).validateNotEmpty()
    }

    /**
     * Runs every check without stopping at the first failure, so the IBAN and owner fields can
     * show errors at the same time. Returns false if any check failed.
     */
    private fun validate(): Boolean {
        var isValid = true
        // The owner is rejected if it contains any digit or any of the listed symbols. For
        // example, "Anna-Lena Müller" passes, since hyphen and letters are not in the class, while
        // "Anna 2" fails.
        val pattern = Pattern.compile("[0-9\\.\\,\\\"\\?\\!\\;\\:\\#\\$\\%\\&\\(\\)\\*\\+\\/\\<\\>\\=\\@\\[\\]\\\\\\^\\_\\{\\}\\|\\~]+")

        // All whitespace is removed, so "AB12 3456" becomes "AB123456", the same form that
        // dataFromUi stores.
        val iban = requireView().findViewById<HEKTextInput>(R.id.ibanValue).getText().trim().replace("\\s".toRegex(), "")

        // check if iban already exists
        for (bank in bankData) {
            // Exact string comparison, so a stored IBAN only counts as a duplicate if it is in the
            // same uppercase, space-free form.
            if (bank.iban == iban) {
                requireView().findViewById<HEKTextInput>(R.id.ibanValue).inputLayout.isErrorEnabled = true
                requireView().findViewById<HEKTextInput>(R.id.ibanValue).inputLayout.error = getString(
                    R.string.personal_information_bank_add_error_iban_exists)
                isValid = false
            }
        }

        if (iban.trim().isEmpty()) {
            requireView().findViewById<HEKTextInput>(R.id.ibanValue).inputLayout.isErrorEnabled = true
            requireView().findViewById<HEKTextInput>(R.id.ibanValue).inputLayout.error = getString(R.string.generic_no_entry_error_long)
            isValid = false
        } else {
            try {
                IbanUtil.validate(iban.trim())
                // The error is cleared only if the duplicate check did not set one; otherwise a
                // valid format would wipe the duplicate message.
                if (isValid) {
                    requireView().findViewById<HEKTextInput>(R.id.ibanValue).inputLayout.isErrorEnabled = false
                    requireView().findViewById<HEKTextInput>(R.id.ibanValue).inputLayout.error = null
                }
            } catch (e: Exception) {
                // Any exception from IbanUtil.validate is shown as an invalid format.
                requireView().findViewById<HEKTextInput>(R.id.ibanValue).inputLayout.isErrorEnabled = true
                requireView().findViewById<HEKTextInput>(R.id.ibanValue).inputLayout.error = getString(R.string.generic_invalid_format_error)
                isValid = false
            }
        }

        val owner = requireView().findViewById<HEKTextInput>(R.id.ownerValue).getText().trim()

        // An empty owner is allowed and clears any earlier error, because submit then fills in the
        // formatted full name.
        if (owner.trim().isNotEmpty()) {
            if (pattern.matcher(owner).find()) {
                requireView().findViewById<HEKTextInput>(R.id.ownerValue).inputLayout.isErrorEnabled = true
                requireView().findViewById<HEKTextInput>(R.id.ownerValue).inputLayout.error = getString(
                    R.string.personal_information_bank_add_owner_wrong_format)
                isValid = false
            } else {
                requireView().findViewById<HEKTextInput>(R.id.ownerValue).inputLayout.isErrorEnabled =
                    false
                requireView().findViewById<HEKTextInput>(R.id.ownerValue).inputLayout.error = null
            }
        } else {
            requireView().findViewById<HEKTextInput>(R.id.ownerValue).inputLayout.isErrorEnabled = false
            requireView().findViewById<HEKTextInput>(R.id.ownerValue).inputLayout.error = null
        }

        return isValid
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Captures whatever is currently typed and stores it as a parameter, which onViewCreated
        // reads back when the view is created again.
        dataFromUi()
        putParameter(newBank)
    }

    private fun dataFromUi() {
        // Uses the same normalisation as validate, so the stored IBAN equals the one that was
        // checked.
        newBank.iban = requireView().findViewById<HEKTextInput>(R.id.ibanValue).getText().trim().replace("\\s".toRegex(), "")
        newBank.koinh = requireView().findViewById<HEKTextInput>(R.id.ownerValue).getText().trim()
    }

    /**
     * Sets only the IBAN and owner fields; the other fields of newBank are not shown in the UI.
     */
    fun dataToUi() {
        requireView().findViewById<HEKTextInput>(R.id.ibanValue).setText(newBank.iban)
        requireView().findViewById<HEKTextInput>(R.id.ownerValue).setText(newBank.koinh)
    }
}
