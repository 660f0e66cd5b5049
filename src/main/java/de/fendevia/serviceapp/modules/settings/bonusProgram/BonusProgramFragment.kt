/*
 * Shows the user's progress in one bonus program and lets them upload evidence scans and then
 * submit for payout. The helper, index and master data come in as parameters at creation. The
 * overview and status are fetched in a chain on refresh: onRefreshStart, then queryBonusOverview,
 * then queryBonusStatus. dataToUi then rebuilds the list and the button states from those two
 * fields. On every resume, and after each load, handleScanning picks up a finished scan from
 * LastScan and uploads it once its category matches an element. Most steps branch on bonusType,
 * with a separate variant for VORSORGE_PLUS and for ZAHN_PLUS.
 */
package de.fendevia.serviceapp.modules.settings.bonusProgram

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.BonusScanInformations
import de.fendevia.serviceapp.data.repository.LastBonusDeepLink
import de.fendevia.serviceapp.data.repository.LastScan
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.events.EventManager
import de.fendevia.serviceapp.events.eventObjects.BonusElementFullfilledEvent
import de.fendevia.serviceapp.events.eventObjects.MasterDataChangedEvent
import de.fendevia.serviceapp.generic.SecureBaseFragment
import de.fendevia.serviceapp.generic.views.HEKBadgeView
import de.fendevia.serviceapp.generic.views.HEKButton
import de.fendevia.serviceapp.generic.views.HEKHorizontalValueCell
import de.fendevia.serviceapp.generic.views.HEKNavigationButton
import de.fendevia.serviceapp.generic.views.HEKTextView
import de.fendevia.serviceapp.modules.DocumentViewerFragment
import de.fendevia.serviceapp.modules.service.sendDocument.DocumentFormat
import de.fendevia.serviceapp.modules.service.sendDocument.DocumentType
import de.fendevia.serviceapp.modules.service.sendDocument.DocumentUploadSize
import de.fendevia.serviceapp.modules.service.sendDocument.scanner.genius.ScanActivity
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.NetworkDialogs
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusElement
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusIndex
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusOverview
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusPayment
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusPaymentType
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusProcessHelper
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusStatus
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusType
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterData
import de.eltavan.empathy.sdk.join

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.bonus_program_fragment.*

import org.greenrobot.eventbus.Subscribe

class BonusProgramFragment : SecureBaseFragment() {

    companion object {

        /**
         * Argument keys used by createInstance.
         */
        const val PARAM_PROGRAM_NAME = "PARAM_PROGRAM_NAME"
        const val PARAM_DATE_FORMATTED = "PARAM_DATE_FORMATTED"

        /**
         * Puts both strings into the fragment's argument bundle under the keys above. The helper,
         * index and master data that onCreate requires are not set here, so they must be added
         * separately.
         */
        fun createInstance(dateFormatted: String, programName: String): BonusProgramFragment {
            val bonusProgramFragment = BonusProgramFragment()
            val args = Bundle()
            args.putString(PARAM_PROGRAM_NAME, programName)
            args.putString(PARAM_DATE_FORMATTED, dateFormatted)
            bonusProgramFragment.arguments = args
            return bonusProgramFragment
        }
    }

    /**
     * The three lateinit fields are read with !! in onCreate, so the fragment must be opened with
     * all three parameters or onCreate throws.
     */
    private lateinit var bonusProcessHelper: BonusProcessHelper
    private lateinit var bonusIndex: BonusIndex
    private lateinit var masterData: MasterData

    /**
     * Stays null until queryBonusOverview succeeds. onResume uses this null to decide between
     * starting a refresh and handling a pending scan, and dataToUi hides the content while it is
     * null.
     */
    private var bonusOverview: BonusOverview? = null
    private var bonusStatus: BonusStatus? = null

    /**
     * Display format for the submission date and the payment dates. Backend date strings are first
     * parsed through NetworkCore.getHEKBackendDateIn.
     */
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY)

    /**
     * Set when handleScanning opens the category picker because a scan has no usable category. If
     * the next resume still finds no category while this is set, the user came back without
     * choosing, so the scan is dropped instead of reopening the picker.
     */
    private var isWaitingForCategorySelection = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getParameter returns a nullable value. The !! makes a missing parameter fail right here
        // rather than later in the UI code.
        bonusProcessHelper = getParameter(BonusProcessHelper::class.java)!!
        masterData = getParameter(MasterData::class.java)!!
        bonusIndex = getParameter(BonusIndex::class.java)!!
    }

    /**
     * Requires bonusOverview to be loaded, because getBonusElement looks up categories in it. That
     * is why callers run this only after the overview exists. There are three cases: a scan whose
     * category matches an element is uploaded; an unresolved category while already waiting drops
     * the scan; otherwise the category picker opens and this method runs again on the following
     * resume.
     */
    private fun handleScanning() {
        if (LastScan.hasData(requireActivity()) == true) {
            val category = LastScan.bonusDeepLink.category
            if (category != null && getBonusElement(category) != null) {
                isWaitingForCategorySelection = false
                // If the other of the two categories BMIN and FITN is already fulfilled, the scan
                // is not uploaded. The user gets a notice and the scan is discarded.
                if (isOtherWahlleistungAlreadyUploaded(category)) {
                    AlertDialog.Builder(context)
                            .setMessage(R.string.bonus_scan_success_but_other_additional_already_present)
                            .setPositiveButton(R.string.generic_ok, null).show()
                    requireView().findViewById<HEKButton>(R.id.scanDocument).setProgressShowing(false)
                    // Clearing LastScan stops the same files from being handled again on the next
                    // resume.
                    LastScan.clear(activity)
                } else {
                    val activity = requireActivity()
                    sendImageFiles(LastScan.getScannedFiles(activity), category)
                }
            } else if (isWaitingForCategorySelection) {
                isWaitingForCategorySelection = false
                LastScan.clear(activity)
            } else {
                isWaitingForCategorySelection = true
                showFragment(
                        BonusCategorySelectionFragment()
                                .putParameter(bonusOverview)
                                .putParameter(bonusProcessHelper),
                        true
                )
            }
        }

        // Handle pending deep link
        if (LastBonusDeepLink.isPendingDeepLink) {
            LastBonusDeepLink.clear()
            onScanDocumentClicked()
        }
    }

    /**
     * Treats BMIN and FITN as a pair: true only when the other one of the two is fulfilled. Any
     * other category always yields false.
     */
    private fun isOtherWahlleistungAlreadyUploaded(category: String): Boolean {
        if (category == "BMIN") {
            val fitnessVoluntary = getBonusElement("FITN")
            if (fitnessVoluntary != null && fitnessVoluntary.fullfilled == true) {
                return true
            }
        }
        if (category == "FITN") {
            val bminVoluntary = getBonusElement("BMIN")
            if (bminVoluntary != null && bminVoluntary.fullfilled == true) {
                return true
            }
        }
        return false
    }

    override fun usesEventbusForSelectionCallbacks(): Boolean {
        return true
    }

    override val isRefreshable: Boolean get() {
        return true
    }

    override fun onResume() {
        super.onResume()

        // Runs before any data exists, so the content stays hidden and the buttons get their first
        // state. The refresh chain calls handleScanning itself when it finishes.
        dataToUi()

        if (bonusOverview == null) {
            startRefresh()
        } else {
            handleScanning()
        }
    }

    /**
     * Searches the mandatory elements, then the increase options, then the voluntary elements, and
     * returns the first one whose category matches. It returns null for a null category, when
     * nothing matches, or while no overview is loaded.
     */
    private fun getBonusElement(category: String?): BonusElement? {
        if (category == null) {
            return null
        }
        bonusOverview?.getPflichtLeistungen()?.forEach {
            if (it.category == category) {
                return it
            }
        }
        bonusOverview?.getErhoehungsOptionen()?.forEach {
            if (it.category == category) {
                return it
            }
        }
        bonusOverview?.getWahlLeistungen()?.wahlLeistungen?.forEach {
            if (it.category == category) {
                return it
            }
        }
        return null
    }

    /**
     * Navigation stays locked for the whole upload. Every callback path hides the overlay, stops
     * the button spinner, unlocks navigation and clears LastScan, so the screen never stays
     * blocked and the scan is never sent twice.
     */
    private fun sendImageFiles(files: Array<File>, category: String) {
        NetworkCore.guardNoNetwork(this) {
            progressOverlay.show()
            requireView().findViewById<HEKButton>(R.id.scanDocument).setProgressShowing(true)

            lockNavigation()
            SecureStoreService.uploadBonusEvidenceImages(
                    this,
                    bonusProcessHelper.bonusId,
                    category,
                    masterData.addressData.kvnr ?: "",
                    masterData.addressData.birthdate,
                    masterData.addressData.sex,
                    files,
                    object : SecureStoreCallback<BonusOverview?> {
                        // A null result counts as a failed request. On failure the scan is still
                        // cleared, so the user has to scan again.
                        override fun onSuccess(t: BonusOverview?) {
                            progressOverlay.hide()
                            requireView().findViewById<HEKButton>(R.id.scanDocument).setProgressShowing(false)
                            unlockNavigation()
                            if (t == null) {
                                LastScan.clear(activity)
                                NetworkDialogs.showRequestFailedDefaultMessage(activity)
                            } else {
                                // t is not stored in bonusOverview here. The event carries it, and
                                // onBonusFullfilled is the handler that stores an overview taken
                                // from such an event.
                                EventManager.postBonusElementFullfilled(t)
                                LastScan.clear(activity)
                                dataToUi()
                                AlertDialog.Builder(requireContext())
                                        .setTitle(R.string.scanner_send_positive_title)
                                        .setCancelable(false)
                                        .setPositiveButton(R.string.generic_ok, null)
                                        .setMessage(R.string.send_positive_message_smart)
                                        .show()
                            }
                        }

                        override fun onFailure(error: Error) {
                            progressOverlay.hide()
                            requireView().findViewById<HEKButton>(R.id.scanDocument).setProgressShowing(false)
                            unlockNavigation()
                            LastScan.clear(activity)
                            NetworkDialogs.showErrorMessage(activity, error)
                        }

                        // A cancel only resets the UI and drops the scan, without showing an error
                        // dialog.
                        override fun onCancel() {
                            progressOverlay.hide()
                            requireView().findViewById<HEKButton>(R.id.scanDocument).setProgressShowing(false)
                            LastScan.clear(activity)
                            unlockNavigation()
                        }
                    })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bonus_program_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The header uses the program name chosen by bonusType. The subheader shows the program's
        // time period.
        backgroundImage.setImageResource(R.drawable.bg_more)

        header.text = getString(R.string.bonus_participation, getProgramName())
        subheader.text = createBonusTimePeriodString()

        // Sending starts out disabled. updateButtonStates enables it only once the data allows
        // submission.
        sendEvidence.setEnabled(false)
        sendEvidence.setOnClickListener {
            send()
        }

        participationRequirementsLink.setOnClickListener {
            // Picks the bundled PDF of participation terms for the current program type.
            val name = when (bonusProcessHelper.bonusType) {
                BonusType.VORSORGE_PLUS -> "bonus_teilnahmebedingungen_vorsorge_plus.pdf"
                BonusType.ZAHN_PLUS -> "bonus_teilnahmebedingungen_zahn_plus.pdf"
            }
            showFragment(DocumentViewerFragment.createInstanceForAsset(requireActivity(), name, getString(R.string.bonus_participation_requirements_title)))
        }

        scanDocument.setOnClickListener {
            onScanDocumentClicked()
        }
    }

    /**
     * The completed-program check exists only for VORSORGE_PLUS. ZAHN_PLUS always goes straight to
     * the scanner.
     */
    private fun onScanDocumentClicked() {
        when (bonusProcessHelper.bonusType) {
            BonusType.VORSORGE_PLUS -> onScanDocumentClickedVp()
            BonusType.ZAHN_PLUS -> onScanDocumentClickedZp()
        }
    }

    private fun onScanDocumentClickedVp() {
        // Completion is read from local preferences keyed by bonusId, not from the loaded status.
        if (Preferences.isBonusProgramCompleted(bonusProcessHelper.bonusId)) {
            BonusDialogs.showBonusAlreadyTurnedIn(requireActivity())
        } else {
            scanDocument()
        }
    }

    private fun onScanDocumentClickedZp() {
        scanDocument()
    }

    /**
     * Button states are updated first, even when nothing is loaded, so that scan and send reflect
     * the current data. With no overview the method stops after hiding the content. Otherwise it
     * rebuilds every list from scratch, which is why each container has removeAllViews called
     * first.
     */
    fun dataToUi() {
        updateButtonStates()

        if (bonusOverview == null) {
            content.visibility = View.GONE
            return
        }

        // The title includes a fulfilled/total count built by createEvidenceResultString.
        leistungenTitle.text = getString(R.string.bonus_proof_progress, createEvidenceResultString())

        leistungen.removeAllViews()
        // Mandatory elements without metadata get no row. Each row shows a check icon once its
        // element is fulfilled and opens the details screen for that element.
        bonusOverview?.getPflichtLeistungen()?.forEach { bonusElement ->
            if (bonusElement.getMetadata() != null) {
                val button = HEKNavigationButton(activity).removeSubtitle().removeBadge()
                button.findViewById<HEKTextView>(R.id.title).setText(bonusElement.title)
                button.setIconResId(if (bonusElement.fullfilled == true)
                    R.drawable.ic_check_blue_24dp
                else
                    R.drawable.circle_light_gray_32dp_padding)
                button.setOnClickListener {
                    showFragment(BonusProgramDetailsFragment.createInstance(bonusElement, bonusProcessHelper, masterData))
                }
                leistungen.addView(button)
            }
        }
        leistungenPaymentDetails.text = when (bonusProcessHelper.bonusType) {
            BonusType.VORSORGE_PLUS -> getString(R.string.bonus_evidence_120_description)
            BonusType.ZAHN_PLUS -> getString(R.string.bonus_evidence_50_description)
        }

        // All voluntary elements share a single row. That row is added only when the list is
        // non-empty, and it opens a separate screen that lists them.
        bonusOverview?.getWahlLeistungen()?.let { wahlLeistungen ->
            val voluntaryItems = wahlLeistungen.wahlLeistungen
            if (voluntaryItems?.isNotEmpty() == true) {
                val button = HEKNavigationButton(context).removeBadge().removeSubtitle()
                button.findViewById<HEKTextView>(R.id.title).setText(wahlLeistungen.title)
                button.setIconResId(if (wahlLeistungen.isFullfilled())
                    R.drawable.ic_check_blue_24dp
                else
                    R.drawable.circle_light_gray_32dp_padding)
                button.setOnClickListener {
                    showFragment(BonusProgramVoluntaryFragment()
                            .putParameter(wahlLeistungen)
                            .putParameter(masterData)
                            .putParameter(bonusProcessHelper))
                }
                leistungen.addView(button)
            }
        }

        increaseOptions.removeAllViews()
        // The increase card is hidden when the options list is null or empty. For ZAHN_PLUS it
        // uses a different title and never shows payment details.
        if (bonusOverview?.getErhoehungsOptionen().isNullOrEmpty()) {
            increaseCard.visibility = View.GONE
        } else {
            increaseCard.visibility = View.VISIBLE
            when (bonusProcessHelper.bonusType) {
                BonusType.VORSORGE_PLUS -> {
                    increaseOptionsTitle.text = getString(R.string.bonus_evidence_increase_option_addition)
                    increaseOptionsPaymentDetails.visibility = View.VISIBLE
                }
                BonusType.ZAHN_PLUS -> {
                    increaseOptionsTitle.text = getString(R.string.bonus_evidence_increase_option_invoice)
                    increaseOptionsPaymentDetails.visibility = View.GONE
                }
            }
        }
        // As with the mandatory elements, options without metadata are skipped. The badge and
        // subtitle are hidden through their view ids here instead of the remove helpers.
        bonusOverview?.getErhoehungsOptionen()?.forEach {
            if (it.getMetadata() != null) {
                val element = it

                val button = HEKNavigationButton(activity)
                button.findViewById<HEKBadgeView>(R.id.badge).visibility = View.GONE
                button.findViewById<HEKTextView>(R.id.subTitle).visibility = View.GONE

                button.findViewById<HEKTextView>(R.id.title).setText(element.title)
                button.setIconResId(if (element.fullfilled == true)
                    R.drawable.ic_check_blue_24dp
                else
                    R.drawable.circle_light_gray_32dp_padding)
                button.setOnClickListener {
                    showFragment(BonusProgramDetailsFragment()
                            .putParameter(element)
                            .putParameter(masterData)
                            .putParameter(bonusProcessHelper))
                }
                increaseOptions.addView(button)
            }
        }

        updateBonusPaymentsAndStatus()

        content.visibility = View.VISIBLE
    }

    private fun updateBonusPaymentsAndStatus() {
        when (bonusProcessHelper.bonusType) {
            BonusType.VORSORGE_PLUS -> updateBonusPaymentsAndStatusVp()
            BonusType.ZAHN_PLUS -> updateBonusPaymentsAndStatusZp()
        }
    }

    /**
     * Only payments whose startDate string equals the helper's startDate count for this period.
     * Once evidence has been submitted, the text says it is still in review while no such payment
     * exists, and says submitted once one does.
     */
    private fun updateBonusPaymentsAndStatusVp() {
        val submitted = bonusStatus?.submitted

        val relevantPayments: ArrayList<BonusPayment> = ArrayList()
        bonusIndex.payments?.forEach {
            if (it.startDate == bonusProcessHelper.startDate) {
                relevantPayments.add(it)
            }
        }

        if (submitted != null) {
            val text = if (relevantPayments.isEmpty()) {
                R.string.bonus_submitted_in_review
            } else {
                R.string.bonus_submitted
            }
            // The submitted value is formatted with dateFormat into the text resource.
            val submittedDate = dateFormat.format(NetworkCore.getHEKBackendDateIn(submitted))
            infoText.text = getString(text, submittedDate)
        } else {
            infoText.text = getString(R.string.bonus_participation_description)
        }

        displayPayments(relevantPayments)
    }

    /**
     * ZAHN_PLUS matches payments against the index's zb1Start instead of the helper's start date.
     * It always uses the plain submitted text.
     */
    private fun updateBonusPaymentsAndStatusZp() {
        val submitted = bonusStatus?.submitted

        val relevantPayments: ArrayList<BonusPayment> = ArrayList()
        bonusIndex.payments?.forEach {
            if (it.startDate == bonusIndex.zb1Start) {
                relevantPayments.add(it)
            }
        }

        if (submitted != null) {
            val submittedDate = dateFormat.format(NetworkCore.getHEKBackendDateIn(submitted))
            infoText.text = getString(R.string.bonus_submitted, submittedDate)
        } else {
            infoText.text = getString(R.string.bonus_participation_description)
        }

        displayPayments(relevantPayments)
    }

    /**
     * With an empty list the container is hidden and its old rows are kept. Otherwise the rows are
     * replaced. Payments with a null amount get no row, but the container is still shown.
     */
    private fun displayPayments(relevantPayments: ArrayList<BonusPayment>) {
        if (relevantPayments.isNotEmpty()) {
            payments.removeAllViews()
            relevantPayments.forEach {
                if (it.amount != null) {
                    val hekHorizontalValueCell = HEKHorizontalValueCell(requireContext())
                    hekHorizontalValueCell.setLabel(dateFormat.format(NetworkCore.getHEKBackendDateIn(it.postDate)))
                    // An amount such as 25.0 becomes 25 €, and one such as 12.5 becomes 12,5 €.
                    hekHorizontalValueCell.setValue(createPaymentAmountString(it.amount!!) + " €")
                    payments.addView(hekHorizontalValueCell)
                }
            }
            paymentContainer.visibility = View.VISIBLE
        } else {
            paymentContainer.visibility = View.GONE
        }
    }

    private fun updateButtonStates() {
        when (bonusProcessHelper.bonusType) {
            BonusType.VORSORGE_PLUS -> updateButtonStatesVp()
            BonusType.ZAHN_PLUS -> updateButtonStatesZp()
        }
    }

    /**
     * If no overview is loaded, the send button keeps its current state. Once submitted is set,
     * both scanning and sending are off and the description is hidden.
     */
    private fun updateButtonStatesVp() {
        val submitted = bonusStatus?.submitted

        val alreadySubmitted = submitted != null

        bonusOverview?.let {
            val isFulfilled = when {
                // isComplete wins when present. Otherwise isFullfilled() is used, and false is the
                // default when neither is set.
                it.isComplete != null -> it.isComplete
                it.isFullfilled() != null -> it.isFullfilled()
                else -> false
            }!!
            sendEvidence.setEnabled(isFulfilled && !alreadySubmitted)
        }

        scanDocument.setEnabled(!alreadySubmitted)

        sendEvidenceDescription.visibility = if (alreadySubmitted) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Any payment of type ZAHNPLUS in the index blocks both buttons. Sending also needs at least
     * one fulfilled element. With no overview loaded, both buttons are disabled.
     */
    private fun updateButtonStatesZp() {
        val enabledSend: Boolean
        val enabledScan: Boolean

        val overview = bonusOverview
        if (overview != null) {
            var alreadyPayedForZb1 = false
            bonusIndex.payments?.forEach {
                if (it.bonusPaymentType == BonusPaymentType.ZAHNPLUS) {
                    alreadyPayedForZb1 = true
                }
            }

            val isFulfilled = overview.getAllFullfilled().isNotEmpty() == true

            enabledSend = !alreadyPayedForZb1 && isFulfilled
            enabledScan = !alreadyPayedForZb1
        } else {
            enabledSend = false
            enabledScan = false
        }

        sendEvidence.setEnabled(enabledSend)
        scanDocument.setEnabled(enabledScan)

        // The send description is never shown for ZAHN_PLUS.
        sendEvidenceDescription.visibility = View.GONE
    }

    fun send() {
        when (bonusProcessHelper.bonusType) {
            BonusType.VORSORGE_PLUS -> sendVp()
            BonusType.ZAHN_PLUS -> sendZp()
        }
    }

    /**
     * If there are unfulfilled increase options, the user is asked to confirm first. Back cancels,
     * and Send still proceeds to bank selection. With none open, the bank selection opens
     * directly.
     */
    private fun sendVp() {
        if (Preferences.isBonusProgramCompleted(bonusProcessHelper.bonusId)) {
            BonusDialogs.showBonusAlreadyTurnedIn(requireActivity())
        } else {
            val annotatedOptions = bonusOverview?.getUnfulfilledIncreaseOptions()
            if (annotatedOptions.isNullOrEmpty()) {
                openBankSelect()
            } else {
                AlertDialog.Builder(activity).setMessage(getString(R.string.bonus_increase_evidence_unfulfilled_message))
                                .setTitle(R.string.bonus_increase_evidence_unfulfilled_title)
                                .setNegativeButton(R.string.generic_back, null)
                                .setPositiveButton(R.string.generic_send) { _, _ ->
                                    openBankSelect()
                                }.show()
            }
        }
    }

    private fun sendZp() {
        openBankSelect()
    }

    private fun openBankSelect() {
        showFragment(BonusProgramSendBankSelectFragment()
                .putParameter(masterData)
                .putParameter(bonusOverview)
                .putParameter(bonusProcessHelper))
    }

    /**
     * With no birth date, the current date is sent instead. With no sex, "s" is sent. The date is
     * always formatted as yyyy-MM-dd in Locale.US, whatever the device locale.
     */
    override fun onRefreshStart() {
        val birthDate = masterData.addressData.birthDateAsDate
        val genderCode = masterData.addressData.sex ?: "s"
        val birthDateToUse = birthDate ?: Date()
        val formattedBirthdate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(birthDateToUse)

        val kvNr = masterData.addressData.kvnr ?: ""

        NetworkCore.guardNoNetwork(this) {
            queryBonusOverview(kvNr, genderCode, formattedBirthdate)
        }
    }

    /**
     * The overview is stored before the status request starts. endRefresh is called here only on
     * the error paths, because on success it is called when the status request finishes.
     */
    private fun queryBonusOverview(kvNr: String, genderCode: String, formattedBirthdate: String?) {
        SecureStoreService.readBonusOverview(
                this,
                kvNr,
                bonusProcessHelper.bonusId,
                genderCode,
                formattedBirthdate ?: "",
                object : SecureStoreCallback<BonusOverview?> {
                    override fun onSuccess(bonusOverviewResult: BonusOverview?) {
                        if (bonusOverviewResult == null) {
                            endRefresh()
                            NetworkDialogs.showErrorMessage(activity, Error.NO_DATA, true)
                        } else {
                            bonusOverview = bonusOverviewResult
                            queryBonusStatus(kvNr, bonusProcessHelper.bonusId)
                        }
                    }

                    // Cancelling the secure-store request leaves the screen.
                    override fun onCancel() {
                        endRefresh()
                        activity?.onBackPressed()
                    }

                    override fun onFailure(error: Error) {
                        endRefresh()
                        NetworkDialogs.showErrorMessage(activity, error, true)
                    }
                })
    }

    private fun queryBonusStatus(kvNr: String, bonusId: String) {
        SecureStoreService.getBonusStatus(
                this,
                kvNr,
                bonusId,
                object : SecureStoreCallback<BonusStatus?> {
                    // If the status is null, the overview fetched just before stays stored but the
                    // UI is not redrawn. On success, the UI is redrawn first, then handleScanning
                    // runs with both fields set.
                    override fun onSuccess(result: BonusStatus?) {
                        endRefresh()
                        if (result == null) {
                            NetworkDialogs.showErrorMessage(activity, Error.NO_DATA, true)
                        } else {
                            bonusStatus = result
                            dataToUi()
                            handleScanning()
                        }
                    }

                    override fun onCancel() {
                        endRefresh()
                        activity?.onBackPressed()
                    }

                    override fun onFailure(error: Error) {
                        endRefresh()
                        NetworkDialogs.showErrorMessage(activity, error, true)
                    }
                })
    }

    /**
     * Accepts an overview sent from elsewhere, including the one posted after an upload here. The
     * UI is redrawn only while it is active, and otherwise the next dataToUi picks the overview
     * up.
     */
    @Subscribe
    fun onBonusFullfilled(event: BonusElementFullfilledEvent) {
        bonusOverview = event.bonusOverview
        if (isUiActive()) {
            dataToUi()
        }
    }

    /**
     * Only swaps the master data used by later uploads, refreshes and child screens. Nothing is
     * redrawn.
     */
    @Subscribe
    fun onMasterDataChanged(event: MasterDataChangedEvent) {
        masterData = event.masterData
    }

    /**
     * The scanner is started through the activity, so its result goes to the activity, not this
     * fragment. This screen learns of the scanned files through LastScan when handleScanning runs
     * on the next resume.
     */
    private fun scanDocument() {
        val documentType = getScanDocumentType()

        Preferences.isInternalNavigation = true

        // start scanner
        val intent = Intent(activity as MainActivity, ScanActivity::class.java)
        val data = Bundle()
        // The extras are keyed by the simple class names of the two parcelables, so the scanner
        // has to read them under the same keys.
        data.putParcelable(DocumentType::class.java.simpleName, documentType)
        data.putParcelable(BonusScanInformations::class.java.simpleName, BonusScanInformations(bonusIndex.kvnr, bonusProcessHelper.startDate))
        intent.putExtras(data)
        requireActivity().startActivityForResult(intent, 4747)
    }

    private fun getScanDocumentType(): DocumentType {
        // The display name falls back to an empty string when the fragment has no context. The
        // value after it is passed as is and may be null.
        return DocumentType(
                "EXTERNAL_GROUP_BONUS_EVIDENCE_UPLOADS",
                context?.getString(R.string.bonus_document) ?: "",
                context?.getString(R.string.bonus_document),
                DocumentFormat.UNKNOWN_FORMAT,
                false,
                Int.MAX_VALUE,
                DocumentUploadSize.SMALL,
                true
        )
    }

    private fun getProgramName(): String {
        return when (bonusProcessHelper.bonusType) {
            BonusType.VORSORGE_PLUS -> getString(R.string.bonus_program_vorsorge_plus)
            BonusType.ZAHN_PLUS -> getString(R.string.bonus_program_zahn_plus)
        }
    }

    /**
     * The start date is rebuilt only when the last dot-separated part of start and end is the
     * same: its parts are joined with an empty separator. In every other case it is used as given.
     * Both dates then go through BonusIndexUtil.getDateFormatted.
     */
    private fun createBonusTimePeriodString(): String {
        val startDate: String = bonusProcessHelper.startDate
        val endDate: String = bonusProcessHelper.endDate
        val cleanedStartDate =
                if (startDate.split(".").last() == endDate.split(".").last()) {
                    startDate.split(".").dropLast(0).join("")
                } else {
                    startDate
                }
        return getString(R.string.bonus_time_period_subtitle, BonusIndexUtil.getDateFormatted(cleanedStartDate), BonusIndexUtil.getDateFormatted(endDate))
    }

    /**
     * Expects a string with a dot as the decimal separator. Whole numbers lose their fraction:
     * "30.0" becomes "30". Any other value keeps its original digits with the dot changed to a
     * comma: "12.5" becomes "12,5". A string that toFloat cannot parse throws.
     */
    private fun createPaymentAmountString(amountString: String): String {
        val value: Float = amountString.toFloat()
        return if (value % 1 == 0f) {
            value.toInt().toString()
        } else {
            amountString.replace(".", ",")
        }
    }

    /**
     * The total counts each mandatory element plus one for the whole voluntary group when it is
     * non-empty. The fulfilled count adds fulfilled mandatory elements plus one if any voluntary
     * element is fulfilled. For example, 3 mandatory elements with 2 fulfilled and a voluntary
     * group with one fulfilled gives "3/4". No overview or a zero total gives an empty string.
     */
    private fun createEvidenceResultString(): String {
        return when {
            bonusOverview != null -> {
                val pflichtLeistungen = bonusOverview!!.getPflichtLeistungen()?.size ?: 0
                val wahlLeistungen = bonusOverview!!.getWahlLeistungen()?.wahlLeistungen
                val wahlLeistungenCount = if (bonusOverview!!.getWahlLeistungen()?.wahlLeistungen?.isNotEmpty() == true) 1 else 0
                val combinedCount = pflichtLeistungen + wahlLeistungenCount

                if (combinedCount == 0) {
                    ""
                } else {
                    val countPflicht = bonusOverview!!.getPflichtLeistungen()?.count { it.fullfilled == true } ?: 0
                    // none returns false only when at least one voluntary element is fulfilled. If
                    // the list is null, the comparison with false fails, so the count is 0.
                    val countWahl = if (wahlLeistungen?.none { it.fullfilled == true } == false) 1 else 0
                    val numFullfilled = countPflicht + countWahl
                    "$numFullfilled/$combinedCount"
                }
            }
            else -> {
                ""
            }
        }
    }
}
