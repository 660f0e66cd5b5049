/*
 * Lets the user edit two mobile and two landline numbers held in a MasterData passed to the
 * fragment, then send them to the secure store. onCreate reads the parameter, onViewCreated copies
 * its communication data into the four fields, and the submit button calls transferChanges. That
 * method validates, checks the network, writes the fields back into the same MasterData, and locks
 * navigation while the request runs. Each callback clears the progress state; success also
 * announces the changed data and goes back, while failure shows an error and stays.
 */
package de.fendevia.serviceapp.modules.settings.personalInformation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.events.EventManager
import de.fendevia.serviceapp.generic.SecureBaseFragment
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.NetworkDialogs
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterData
import kotlinx.android.synthetic.main.personal_information_phone_change_fragment.*
import okhttp3.ResponseBody

class PersonalInformationCommunicationChangeFragment : SecureBaseFragment() {
    /**
     * Shared by every method here and changed in place by dataFromUi; if null, loading, saving and
     * sending are all skipped.
     */
    private var masterData: MasterData? = null

    override val rightActionTextResource: Int get() {
        return R.string.generic_cancel
    }

    /**
     * Leaves without saving, since field edits reach masterData only inside transferChanges.
     */
    override fun onRightActionClick() {
        requireActivity().onBackPressed()
    }

    override val isLeftActionButtonVisible: Boolean get() {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here, before the view exists, so dataToUi in onViewCreated can use it.
        masterData = getParameter(MasterData::class.java)
    }

    override val isTabBarVisible: Boolean get() {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.personal_information_phone_change_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataToUi()

        submitButton.setOnClickListener {
            transferChanges()
        }
    }

    private fun dataToUi() {
        // If masterData or its communicationData is null, the fields keep whatever the layout
        // gives them.
        masterData?.communicationData?.let { data ->
            communicationMobile1.setText(data.mobil1)
            communicationMobile2.setText(data.mobil2)
            communicationLandline1.setText(data.telefon1)
            communicationLandline2.setText(data.telefon2)
        }
    }

    private fun dataFromUi() {
        masterData?.communicationData?.mobil1 = communicationMobile1.getText()
        masterData?.communicationData?.mobil2 = communicationMobile2.getText()
        masterData?.communicationData?.telefon1 = communicationLandline1.getText()
        masterData?.communicationData?.telefon2 = communicationLandline2.getText()
    }

    fun transferChanges() {
        // validate may move numbers between fields, so dataFromUi copies the rearranged values.
        if (validate()) {
            NetworkCore.guardNoNetwork(this) {
                // Returns from the guard lambda only, not from transferChanges.
                val currentMasterData = masterData ?: return@guardNoNetwork
                // Must run before the request, because the object sent below is this same
                // communicationData. On failure or cancel the edits stay in masterData.
                dataFromUi()
                submitButton.setProgressShowing(true)
                // Stays locked until one of the three callbacks below unlocks it.
                lockNavigation()
                // Nothing is sent if no MasterData parameter was passed, just as dataToUi
                // and dataFromUi quietly do nothing when it is null.
                SecureStoreService.writeMasterDataCommunication(this, currentMasterData.communicationData, object :
                    SecureStoreCallback<ResponseBody> {
                    override fun onSuccess(result: ResponseBody?) {
                        submitButton.setProgressShowing(false)
                        unlockNavigation()
                        EventManager.postMasterDataChanged(masterData!!)
                        requireActivity().onBackPressed()
                    }

                    override fun onFailure(error: Error) {
                        // The fragment stays open with the edited fields, so the user can submit
                        // again.
                        NetworkDialogs.showErrorMessage(activity, error)
                        submitButton.setProgressShowing(false)
                        unlockNavigation()
                    }

                    // Resets the UI like onFailure but shows no message.
                    override fun onCancel() {
                        submitButton.setProgressShowing(false)
                        unlockNavigation()
                    }
                })
            }
        }
    }

    private fun validate(): Boolean {
        // Move a lone second number into the first slot
        if (communicationMobile1.getText().isBlank()) {
            // Example: mobile1 blank and mobile2 "123" become mobile1 "123" and mobile2 empty; if
            // both are blank, nothing moves.
            if (!communicationMobile2.getText().isBlank()) {
                communicationMobile1.setText(communicationMobile2.getText())
                communicationMobile2.setText("")
            }
        }

        if (communicationLandline1.getText().isBlank()) {
            if (!communicationLandline2.getText().isBlank()) {
                communicationLandline1.setText(communicationLandline2.getText())
                communicationLandline2.setText("")
            }
        }

        // Every field is validated, even after an earlier one failed
        var doReturn = true
        // The call comes before doReturn so && never skips it. If mobile1 fails, doReturn becomes
        // false, but the three later calls still run and the result stays false.
        doReturn = communicationMobile1.validatePhoneNumberAllowEmpty() && doReturn
        doReturn = communicationMobile2.validatePhoneNumberAllowEmpty() && doReturn
        doReturn = communicationLandline1.validatePhoneNumberAllowEmpty() && doReturn
        doReturn = communicationLandline2.validatePhoneNumberAllowEmpty() && doReturn
        return doReturn
    }
}
