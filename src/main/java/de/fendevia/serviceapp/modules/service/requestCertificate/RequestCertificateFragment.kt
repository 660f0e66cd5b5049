/*
 * Shows the certificate request screen with three navigation buttons (general, employer and
 * student) and starts the request flow from each one. Every click hands
 * RequestCertificateUtil.startRequestCertificate this fragment, one fixed document type and the
 * clicked button as the Progressable. The three handlers differ only in the view id and the type
 * they pass.
 */
package de.fendevia.serviceapp.modules.service.requestCertificate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.SafeOnClickListener
import de.fendevia.serviceapp.generic.views.HEKNavigationButton
import de.fendevia.serviceapp.generic.views.Progressable
import de.fendevia.serviceapp.modules.service.sendDocument.FixedDocumentTypes

class RequestCertificateFragment : BaseFragment() {

    /**
     * Back navigation stays visible, so the user can leave this menu without picking a
     * certificate.
     */
    override val isBackNavigationVisible: Boolean
        get() = true


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.service_request_certificate_fragment, container, false)
    }

    /**
     * Runs after the layout is inflated, so getView() is set here. The !! calls require the layout
     * to contain the general, employer and students views, otherwise setup throws a
     * NullPointerException.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // General insurance certificate.
        (getView()?.findViewById<HEKNavigationButton>(R.id.general))!!.setOnClickListener(object : SafeOnClickListener(this) {
            override fun safeOnClick(v: View?) {
                // The button is looked up again through the fragment's view and cast to
                // Progressable, so that view must implement Progressable or the cast throws at
                // click time.
                RequestCertificateUtil.startRequestCertificate(this@RequestCertificateFragment, FixedDocumentTypes.CERTIFICATE_REQUEST_GENERAL, this@RequestCertificateFragment.view?.findViewById<View>(R.id.general) as Progressable)
            }
        })

        // Employer certificate.
        (getView()?.findViewById<HEKNavigationButton>(R.id.employer))!!.setOnClickListener(object : SafeOnClickListener(this) {
            override fun safeOnClick(v: View?) {
                RequestCertificateUtil.startRequestCertificate(this@RequestCertificateFragment, FixedDocumentTypes.CERTIFICATE_REQUEST_EMPLOYER, this@RequestCertificateFragment.view?.findViewById<View>(R.id.employer) as Progressable)
            }
        })

        // Confirmation of student: Same flow as the general insurance certificate, with the student document type.
        (getView()?.findViewById<HEKNavigationButton>(R.id.students))!!.setOnClickListener(object : SafeOnClickListener(this) {
            override fun safeOnClick(v: View?) {
                RequestCertificateUtil.startRequestCertificate(this@RequestCertificateFragment, FixedDocumentTypes.CERTIFICATE_REQUEST_STUDENT, this@RequestCertificateFragment.view?.findViewById<View>(R.id.students) as Progressable)
            }
        })
    }
}
