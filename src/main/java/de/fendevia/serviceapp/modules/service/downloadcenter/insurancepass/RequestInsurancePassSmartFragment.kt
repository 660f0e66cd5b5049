/*
 * Lets the user request a digital insurance pass with one button. A tap shows a spinner on the
 * button and sends the request through SecureStoreService with a callback. On success the stored
 * pass data is refreshed, this screen is left and the in-progress screen opens; on failure an
 * error dialog appears.
 */
package de.fendevia.serviceapp.modules.service.downloadcenter.insurancepass

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.dinsurancepass.DigitalInsurancePassRepository
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.views.HEKButton
import de.fendevia.serviceapp.network.NetworkDialogs
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.Error
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

class RequestInsurancePassSmartFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewRoot = inflater.inflate(R.layout.request_insurance_pass_smart_fragment, container, false)

        // The click handler is the only caller of requestInsurancePass.
        viewRoot.findViewById<HEKButton>(R.id.requestButton).setOnClickListener { requestInsurancePass() }

        return viewRoot
    }

    private fun requestInsurancePass() {
        // The !! throws if the view is gone, but a tap implies the view exists.
        view?.findViewById<HEKButton>(R.id.requestButton)!!.setProgressShowing(true)

        SecureStoreService.requestDigitalInsurancePass(
            this,
            GlobalInsurantRepository.primaryKvNr!!,
            object : SecureStoreCallback<ResponseBody> {
                override fun onSuccess(result: ResponseBody?) {
                    // Success and failure hand their work to callOnceWhenBecameActive instead of
                    // running at once; onCancel below does not.
                    this@RequestInsurancePassSmartFragment.callOnceWhenBecameActive {
                        // The repository update runs in a coroutine launched on this fragment, and
                        // only the UI steps switch to the main thread.
                        this@RequestInsurancePassSmartFragment.launch {
                            DigitalInsurancePassRepository.update(this@RequestInsurancePassSmartFragment)

                            withContext(Dispatchers.Main) {
                                view?.findViewById<HEKButton>(R.id.requestButton)!!.setProgressShowing(false)
                                // Leaves this screen first, then opens the in-progress screen.
                                activity?.onBackPressed()
                                showFragment(RequestInsurancePassInProgressFragment())
                            }
                        }
                    }
                }

                override fun onFailure(error: Error) {
                    this@RequestInsurancePassSmartFragment.callOnceWhenBecameActive {
                        view?.findViewById<HEKButton>(R.id.requestButton)!!.setProgressShowing(false)
                        NetworkDialogs.showErrorMessage(activity, error)
                    }
                }

                // This touches the view directly, so it throws if the view no longer exists.
                override fun onCancel() {
                    view?.findViewById<HEKButton>(R.id.requestButton)!!.setProgressShowing(false)
                }
            }
        )
    }
}
