/*
 * Lets the user choose the IBAN for a bonus payout and then submit the bonus evidence. onCreate
 * reads the bonus overview, master data and process helper parameters, and preselects the first
 * bank account's IBAN. Later IBAN and master-data changes arrive through the @Subscribe handlers,
 * which update the fields and redraw the view. send() checks the IBAN, calls prepareSubmit and
 * locks navigation. It then runs BonusSendUtil.send in a coroutine and, on the main thread,
 * removes the progress state, unlocks navigation and shows a success or failure dialog.
 */
package de.fendevia.serviceapp.modules.settings.bonusProgram

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.events.eventObjects.BonusBankSelectedEvent
import de.fendevia.serviceapp.events.eventObjects.MasterDataChangedEvent
import de.fendevia.serviceapp.generic.SecureBaseFragment
import de.fendevia.serviceapp.generic.views.HEKButton
import de.fendevia.serviceapp.generic.views.HEKTextView
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusOverview
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusProcessHelper
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterData
import de.fendevia.serviceapp.tools.getFormattedIban
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe

class BonusProgramSendBankSelectFragment : SecureBaseFragment() {

    lateinit var bonusOverview: BonusOverview
    lateinit var bonusProcessHelper: BonusProcessHelper

    /**
     * Null until an account is known; the send button is enabled only while this holds a non-blank
     * value.
     */
    var iban: String? = null
    lateinit var masterData: MasterData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // All three parameters must be supplied, because each !! throws if one is missing.
        bonusOverview = getParameter(BonusOverview::class.java)!!
        masterData = getParameter(MasterData::class.java)!!
        bonusProcessHelper = getParameter(BonusProcessHelper::class.java)!!

        // An empty bankData list makes get(0) throw, and a null list yields null through ?.;
        // either way iban stays null, so no account is preselected and sending stays disabled.
        try {
            val bankDatas = masterData.bankData
            iban = bankDatas?.get(0)?.iban
        } catch (ex: Exception) {
            // ignore missing iban here since only default is pre selected
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bonus_program_send_bank_select_fragment, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.view?.findViewById<HEKButton>(R.id.sendEvidence)!!.setOnClickListener { send() }

        // Tapping the bank-account row opens the selection dialog; onBonusBankSelected is the
        // method here that applies a chosen IBAN.
        this.view?.findViewById<ConstraintLayout>(R.id.chooseBankAccount)!!.setOnClickListener { BonusDialogs.showSelectBankAccountDialog(this)}

        dataToUi()
    }

    private fun updateButtonState() {
        val button = view!!.findViewById<HEKButton>(R.id.sendEvidence)
        // Whitespace-only values count as missing, so both "" and "  " disable the button.
        button.isEnabled = !iban.isNullOrBlank()
    }

    override fun onResume() {
        super.onResume()
        // The event handlers skip dataToUi while isUiActive() is false, so onResume redraws from
        // whatever the fields hold now.
        updateButtonState()
        dataToUi()
    }

    override val isTabBarVisible: Boolean get() {
        return false
    }

    override fun usesEventbusForSelectionCallbacks(): Boolean {
        return true
    }

    @Subscribe
    fun onMasterDataChanged(event: MasterDataChangedEvent) {
        // The replaced master data is what a later send() passes to prepareSubmit and
        // BonusSendUtil.
        masterData = event.masterData
        if (isUiActive()) {
            dataToUi()
        }
    }

    @Subscribe
    fun onBonusBankSelected(event: BonusBankSelectedEvent) {
        iban = event.iban
        // This runs even when the UI is inactive, and it dereferences view with !!.
        updateButtonState()
        if (isUiActive()) {
            dataToUi()
        }
    }

    fun dataToUi() {

        // A null or empty IBAN shows the placeholder text; any other value is shown through
        // getFormattedIban.
        if (iban.isNullOrEmpty()) {
            view!!.findViewById<HEKTextView>(R.id.selectedBankIban).text = getString(R.string.bonus_turn_in_select_bank_no_iban)
        } else {
            view!!.findViewById<HEKTextView>(R.id.selectedBankIban).text = getFormattedIban(iban)
        }
    }

    fun send() {
        // check iban again if set
        if (iban.isNullOrEmpty()) {
            sendNotPossibleSomethingMissing()
            return
        }

        // start submit
        bonusOverview.prepareSubmit(iban!!, bonusProcessHelper.bonusId, bonusProcessHelper.endDate, masterData.addressData.kvnr!!)

        // now things for UI
        lockNavigation()
        view!!.findViewById<HEKButton>(R.id.sendEvidence).setProgressShowing(true)

        // BUSINESS LOGIC in seperate class
        val util = BonusSendUtil(bonusOverview, masterData, bonusProcessHelper, this)

        // start up in new scope
        launch {
            // returns whether sending succeeded
            val success = util.send()

            // The view and the dialogs must be touched on the main thread, so the result is
            // handled there.
            withContext(Dispatchers.Main) {
                view!!.findViewById<HEKButton>(R.id.sendEvidence).setProgressShowing(false)
                unlockNavigation()

                if (success) {
                    showSendAllSuccessDialog()
                } else {
                    showSendAllFailureDialog()
                }
            }
        }
    }


    private fun showSendAllSuccessDialog() {
        refreshTitleBarAndTabBarManually()
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity())

        builder.setTitle(R.string.bonus_turn_in_send_positive_title)
        builder.setMessage(R.string.bonus_turn_in_send_positive_message)
        // Because the dialog cannot be cancelled, the user must press OK, which leads to the start
        // screen.
        builder.setCancelable(false)

        builder.setPositiveButton(R.string.generic_ok) { dialog, _ ->
            dialog.dismiss()

            navigator?.navigateToStartScreen()
        }

        val dialog: AlertDialog = builder.create()
        // The window attributes are read, set to bottom gravity and written back, so the dialog
        // sits at the bottom of the screen.
        val wmlp = dialog.window!!.attributes

        wmlp.gravity = Gravity.BOTTOM
        dialog.window!!.attributes = wmlp
        dialog.show()
    }

    private fun showSendAllFailureDialog() {
        refreshTitleBarAndTabBarManually()
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity())

        builder.setTitle(R.string.bonus_turn_in_send_negative_title)
        builder.setMessage(R.string.bonus_turn_in_send_negative_message)
        builder.setCancelable(false)

        builder.setPositiveButton(R.string.bonus_turn_in_send_negative_retry) { dialog, _ ->
            dialog.dismiss()

            // retry
            send()
        }

        builder.setNeutralButton(R.string.bonus_turn_in_send_negative_back) { dialog, _ ->
            dialog.dismiss()

            // go back
            activity?.onBackPressed()
        }

        val dialog: AlertDialog = builder.create()
        val wmlp = dialog.window!!.attributes

        wmlp.gravity = Gravity.BOTTOM
        dialog.window!!.attributes = wmlp
        dialog.show()
    }

    private fun sendNotPossibleSomethingMissing() {
        // alert dialog
        val builder = android.app.AlertDialog.Builder(activity)

        builder.setTitle(R.string.bonus_turn_in_error_no_bank_selected_title)
        builder.setPositiveButton(R.string.generic_ok, null);
        builder.show()
    }
}
