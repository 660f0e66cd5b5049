/*
 * Shows the failed-request screen, whose OK button goes back. When the fragment is created, it
 * sends resetDigitalInsurancePass for the primary insured number and ignores the result.
 */
package de.fendevia.serviceapp.modules.service.downloadcenter.insurancepass

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.views.HEKButton
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import okhttp3.ResponseBody

class RequestInsurancePassFailedFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.request_insurance_pass_failed_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Uses the activity's back handling, so leaving the screen this way is the same as
        // pressing the system back button.
        view.findViewById<HEKButton>(R.id.okButton).setOnClickListener { requireActivity().onBackPressed() }
    }

    /**
     * Called in onCreate, not onViewCreated, so the reset is sent once for each fragment instance,
     * even when its view is rebuilt.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sendReadConfirmationToBackend()
    }

    private fun sendReadConfirmationToBackend() {
        // All three callbacks are empty, so the user sees nothing about the outcome and can leave
        // at any time.
        SecureStoreService.resetDigitalInsurancePass(this, GlobalInsurantRepository.primaryKvNr!!, object : SecureStoreCallback<ResponseBody> {
            override fun onFailure(error: Error) {}

            override fun onSuccess(dto: ResponseBody?) {}

            override fun onCancel() {}
        })
    }
}
