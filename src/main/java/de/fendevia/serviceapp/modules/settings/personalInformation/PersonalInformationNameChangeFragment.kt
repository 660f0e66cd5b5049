/*
 * Lets the insured person request a change of first and family name, with proof documents attached
 * through the inherited document-selection flow. The two name fields are filled from a NewName
 * parameter saved when the view was last destroyed, or else from repository master data. Each text
 * change re-evaluates whether submission is allowed. Submitting runs inside a network guard, shows
 * progress and locks navigation. SecureStoreService then answers through a callback that restores
 * the button and navigation before choosing which dialog to show.
 */
package de.fendevia.serviceapp.modules.settings.personalInformation

import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.RepositoryManager
import de.fendevia.serviceapp.generic.views.HEKButton
import de.fendevia.serviceapp.generic.views.HEKTextInput
import de.fendevia.serviceapp.modules.service.sendDocument.DocumentFormat
import de.fendevia.serviceapp.modules.service.sendDocument.DocumentSelectionFragment
import de.fendevia.serviceapp.modules.service.sendDocument.DocumentType
import de.fendevia.serviceapp.modules.service.sendDocument.DocumentUploadSize
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.NetworkDialogs
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.SendDocumentResponse
import kotlinx.android.parcel.Parcelize

class PersonalInformationNameChangeFragment : DocumentSelectionFragment() {
    override fun getSendButton(): View = requireView().findViewById(R.id.submitButton)

    override fun isBackNavigation() = true

    override fun getFilePreviewContainer(): ViewGroup {
        return requireView().findViewById(R.id.filesDisplay)
    }

    override fun getFileCountView(): TextView = requireView().findViewById(R.id.fileCount)

    override fun getAddFileButtonText(): String {
        return getString(R.string.personal_information_name_change_add_document_button)
    }

    /**
     * The group key is a fixed string; the format, the two flags, the count 1 and the upload size
     * are passed to DocumentType positionally as they stand.
     */
    override fun getDocumentType(): DocumentType {
        val type = getString(R.string.personal_information_name_change_scan_proof)

        return DocumentType(
            "EXTERNAL_GROUP_PERSONAL_INFORMATION",
            type,
            getString(R.string.personal_information_name_change_scan_proof_title),
            DocumentFormat.UNKNOWN_FORMAT,
            false,
            1,
            DocumentUploadSize.SMALL,
            false
        )
    }

    /**
     * This may be null; submitNameChange reads the same repository property directly rather than
     * going through this method.
     */
    override fun getKvNr(): String? = RepositoryManager.insurantRepo.primaryKvNr

    override fun onSendButtonClicked() {
        // Readiness is checked again at click time, so a click only submits when both names are
        // filled and at least one file is attached.
        if (isReadyToSubmit())
            submitNameChange()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.personal_information_name_change_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A saved NewName takes priority over repository data, so edits made before the view was
        // last destroyed are restored instead of being replaced by master data.
        getParameter(NewName::class.java)?.let {
            requireView().findViewById<HEKTextInput>(R.id.nameFirst).setText(it.firstName)
            requireView().findViewById<HEKTextInput>(R.id.nameFamily).setText(it.lastName)
        } ?: run {
            requireView().findViewById<HEKTextInput>(R.id.nameFirst).setText(
                RepositoryManager.insurantRepo.masterData?.addressData?.firstname
            )
            requireView().findViewById<HEKTextInput>(R.id.nameFamily).setText(
                RepositoryManager.insurantRepo.primaryInsurantFullLastName
            )
        }

        // Only afterTextChanged does work: every edit in either field re-evaluates the enabled
        // state of the submit button.
        requireView().findViewById<HEKTextInput>(R.id.nameFirst).inputEditText.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    updateSubmitButton()
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            }
        )

        requireView().findViewById<HEKTextInput>(R.id.nameFamily).inputEditText.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    updateSubmitButton()
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The current field contents are stored as a parameter so the next onViewCreated can
        // restore them through getParameter.
        putParameter(
            NewName(
                requireView().findViewById<HEKTextInput>(R.id.nameFirst).getText(),
                requireView().findViewById<HEKTextInput>(R.id.nameFamily).getText()
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // Changes to the attached files do not pass through the text watchers, so the button state
        // is recomputed whenever the fragment resumes.
        updateSubmitButton()
    }

    fun updateSubmitButton() {
        requireView().findViewById<HEKButton>(R.id.submitButton).isEnabled = isReadyToSubmit()
    }

    /**
     * The && chain short-circuits, so the family field is validated only when the first name
     * passes, and the file list is checked last.
     */
    private fun isReadyToSubmit(): Boolean {
        return (
            requireView().findViewById<HEKTextInput>(R.id.nameFirst).validateNotEmpty() &&
                requireView().findViewById<HEKTextInput>(R.id.nameFamily).validateNotEmpty() &&
                getFiles().isNotEmpty()
            )
    }

    private fun submitNameChange() {
        // Both names are read before the network guard, so the request carries the text as it was
        // at click time.
        val firstname = requireView().findViewById<HEKTextInput>(R.id.nameFirst).getText()
        val family = requireView().findViewById<HEKTextInput>(R.id.nameFamily).getText()

        NetworkCore.guardNoNetwork(this) {
            requireView().findViewById<HEKButton>(R.id.submitButton).setProgressShowing(true)
            // Navigation stays locked while the upload runs; every callback branch first hides the
            // progress indicator and unlocks navigation before doing anything else.
            lockNavigation()
            SecureStoreService.submitNameChange(
                this,
                RepositoryManager.insurantRepo.primaryKvNr!!,
                family,
                firstname,
                getFiles(),
                object : SecureStoreCallback<SendDocumentResponse> {
                    override fun onCancel() {
                        requireView().findViewById<HEKButton>(R.id.submitButton).setProgressShowing(false)
                        unlockNavigation()
                    }

                    override fun onFailure(error: Error) {
                        requireView().findViewById<HEKButton>(R.id.submitButton).setProgressShowing(false)
                        unlockNavigation()
                        NetworkDialogs.showErrorMessage(activity, error)
                    }

                    override fun onSuccess(result: SendDocumentResponse?) {
                        requireView().findViewById<HEKButton>(R.id.submitButton).setProgressShowing(false)
                        unlockNavigation()
                        // Only the exact string "200" counts as success. A null result or any
                        // other code, for example "500", leads to the service-not-available dialog
                        // instead.
                        if (result?.hekStatusCode == "200") {
                            // Clearing this flag stops the back-navigation confirmation from
                            // appearing when the success dialog forces navigation back.
                            isAskBeforeBackNavigation = false
                            NetworkDialogs.showDocumentsReceivedForceBack(this@PersonalInformationNameChangeFragment)
                        } else {
                            NetworkDialogs.showServiceNotAvailable(activity)
                        }
                    }
                }
            )
        }
    }

    /**
     * Parcelable holder for the two name fields, passed through putParameter and getParameter so
     * typed names survive the view being recreated.
     */
    @Parcelize
    data class NewName(
        var firstName: String,
        var lastName: String
    ) : Parcelable
}
