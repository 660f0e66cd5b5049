package de.fendevia.serviceapp.modules.service.requestCertificate

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.generic.views.Progressable
import de.fendevia.serviceapp.modules.service.FamilyMembersFragment
import de.fendevia.serviceapp.modules.service.requestCertificate.requestCertificateEmployer.RequestCertificateEmployerJobTypeFragment
import de.fendevia.serviceapp.modules.service.sendDocument.DocumentType
import de.fendevia.serviceapp.modules.service.sendDocument.FixedDocumentTypes

class RequestCertificateFamilyMembersFragment : FamilyMembersFragment() {

    companion object {
        fun createInstance(type: DocumentType): RequestCertificateFamilyMembersFragment {
            return RequestCertificateFamilyMembersFragment().also {
                it.putParameter(type)
            }
        }
    }

    /**
     * Without a parameter this falls back to an empty DocumentType, which never matches the
     * employer type, so the employer flow is skipped.
     */
    private val documentType get() = getParameter(DocumentType::class.java) ?: DocumentType()

    override val subTitle: String
        get() = getString(R.string.service_item_request_certificate_select_customer_subtitle)

    override val isLeftActionButtonVisible: Boolean
        get() = true

    /**
     * Only a registered user picking the primary insurant skips the confirmation step; family
     * members and unregistered users always get RequestCertificateUtil's confirmation.
     */
    override fun insurantSelected(kvNr: String?, isPrimaryInsurant: Boolean, clickedItem: Progressable) {
        if (Preferences.isRegistered && isPrimaryInsurant) {
            // Only for registered users: Request certificate and open document.

            // Employer: Continue with flow to fill in employer details.
            if (documentType == FixedDocumentTypes.CERTIFICATE_REQUEST_EMPLOYER) {
                // No certificate is requested here; the employer flow first collects job details
                // in the next screen.
                showFragment(RequestCertificateEmployerJobTypeFragment())
            } else {
                // All other: Directly load and show the document.
                RequestCertificateLoader(this, requireActivity(), documentType, clickedItem, kvNr).downloadAndShowCertificate()
            }
        } else {
            // Not logged in or for family members: Ask the user to confirm the certificate request.
            RequestCertificateUtil.requestUserConfirmationToRequestCertificate(this, documentType, kvNr, clickedItem)
        }
    }
}
