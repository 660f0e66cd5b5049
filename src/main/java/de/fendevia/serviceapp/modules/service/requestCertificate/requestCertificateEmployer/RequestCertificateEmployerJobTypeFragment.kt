/*
 * Lets the user choose between a minijob and another kind of employment before requesting an
 * employer certificate. The minijob button requests the general certificate at once through
 * RequestCertificateLoader. The other button opens RequestCertificateEmployerDetailsFragment to
 * collect employer details first.
 */
package de.fendevia.serviceapp.modules.service.requestCertificate.requestCertificateEmployer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.views.HEKNavigationButton
import de.fendevia.serviceapp.generic.views.Progressable
import de.fendevia.serviceapp.modules.service.requestCertificate.RequestCertificateLoader
import de.fendevia.serviceapp.modules.service.sendDocument.DocumentType
import de.fendevia.serviceapp.modules.service.sendDocument.FixedDocumentTypes

class RequestCertificateEmployerJobTypeFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.service_automatic_request_certificate_job_type_fragment,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<HEKNavigationButton>(R.id.minijob)
            .setOnClickListener {
                // minijob certificate uses standard certificate, no further info needed
                val activity = requireActivity()
                val type: DocumentType = FixedDocumentTypes.CERTIFICATE_REQUEST_GENERAL
                // The clicked button itself serves as the Progressable handed to the loader.
                val progressable = requireView().findViewById<View>(R.id.minijob) as Progressable
                val insurant = GlobalInsurantRepository.primaryInsurant
                val insurantNumber = insurant?.insurantNumber
                // Unlike the details screen, no details object is passed here, only the insurant
                // number, which is null when there is no primary insurant.
                val certLoader = RequestCertificateLoader(this, activity, type, progressable, insurantNumber)
                certLoader.downloadAndShowCertificate()
            }
        requireView().findViewById<HEKNavigationButton>(R.id.nominijob)
            .setOnClickListener { showFragment(RequestCertificateEmployerDetailsFragment()) }
    }

    override val isBackNavigationVisible: Boolean
        get() = true
}
