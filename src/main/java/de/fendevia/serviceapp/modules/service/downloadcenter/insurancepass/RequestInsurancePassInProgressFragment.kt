/*
 * A confirmation screen that inflates one layout; its OK button leaves the screen by the same
 * route as the system back key.
 */
package de.fendevia.serviceapp.modules.service.downloadcenter.insurancepass

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.views.HEKButton

/**
 * Tells the user that the digital insurance pass has been requested and is being prepared.
 */
class RequestInsurancePassInProgressFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.request_insurance_pass_in_progress_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the click arrives.
        view.findViewById<HEKButton>(R.id.okButton).setOnClickListener { requireActivity().onBackPressed() }
    }
}
