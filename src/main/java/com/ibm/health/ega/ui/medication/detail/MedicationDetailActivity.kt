/*
 * Displays one medication entry and serves as the passive view for MedicationDetailPresenter. The
 * presenter is built lazily from the intent's entry id, bound between onStart and onStop, and
 * refreshed on every onResume. It feeds the screen through the MedicationDetailView overrides:
 * detail rows, intake counts, the header action cards and the popup menu. User actions such as
 * back, menu items and refresh requests from sheets go back to the presenter. Edit, extension and
 * case-link bottom sheets open either through the fragment manager or the navigator.
 */
package com.ibm.health.ega.ui.medication.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.ensody.reactivestate.android.autoRun
import com.ensody.reactivestate.get
import com.ibm.ega.android.communication.models.items.Dosage
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.android.communication.models.items.Repeat
import com.ibm.health.contract.components.DialogBus
import com.ibm.health.contract.components.DialogDistributor
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.detailview.util.DetailActivityUtil
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.medicalcase.detail.MedicalCaseDetailActivity
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseEntryLink
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseLinkBottomSheet
import com.ibm.health.ega.ui.medication.edit.MedicationEditBottomSheet
import com.ibm.health.ega.ui.medication.extension.ActiveMedicationCallBacks
import com.ibm.health.ega.ui.medication.extension.edit.MedicationExtensionEditBottomSheetNav
import com.ibm.health.ega.ui.medication.extension.model.getDisplayString
import com.ibm.health.ega.ui.medication.extension.ui.ExtensionAlertBottomSheetNav
import com.ibm.health.ui.HuiActionCard
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.HuiMedicalCase
import com.ibm.health.ui.HuiTwoActionCard
import com.ibm.health.ui.MedicalCaseEntryPresentation
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurationDelegate
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurer
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow
import com.ibm.health.ui.errorhandling.SharedErrorHandler
import com.ibm.health.ui.popupmenu.EgaPopupMenu

/**
 * Header configuration and dialog distribution are supplied by Kotlin interface delegation, so
 * each activity instance gets its own DetailHeaderConfigurationDelegate and DialogBus. The
 * activity also implements the back-button listener and active-medication callbacks, routing both
 * into the presenter.
 */
class MedicationDetailActivity :
    BaseActivity(),
    MedicationDetailView,
    ActiveMedicationCallBacks,
    DetailHeaderConfigurer by DetailHeaderConfigurationDelegate(),
    EgaDetailViewHeader.BackButtonListener,
    DialogDistributor by DialogBus() {

    /**
     * Created on first access rather than at construction, because the intent and lifecycleScope
     * are not ready before the activity is attached. The first access is the autoRun in onCreate,
     * so a missing entry id fails there. Coroutines the presenter starts on lifecycleScope are
     * cancelled when the activity is destroyed.
     */
    private val presenter by lazy {
        MedicationDetailPresenter(
            entryId = entryId,
            medicationMapper = egaDeps.medication.mapper(),
            medicationInteractor = egaDeps.medication.interactor(),
            getMedicationUseCase = egaDeps.medication.getMedicationUseCase(),
            deleteMedicationUseCase = egaDeps.medication.deleteMedicationUseCase(),
            getMedicationDetailPresentationUseCase = egaDeps.medication.getMedicationDetailPresentationUseCase(),
            activeMedicationUseCase = egaDeps.useCases.activeMedicationUseCase(),
            store = egaDeps.medication.store(),
            scheduler = egaDeps.schedulerProvider,
            scope = lifecycleScope
        )
    }

    /**
     * Reread from the intent extras on every access rather than cached. A missing or non-string
     * "EntryId" extra throws IllegalStateException instead of loading an empty screen.
     */
    private val entryId: String
        get() = intent.extras?.getString("EntryId") ?: throw IllegalStateException("No id was passed to Medication DetailView")

    /**
     * Ends the screen. It is used as the error handler's callback in onError.
     */
    override fun close() {
        finish()
    }

    override val medicalCaseContainer: View
        get() = findViewById<HuiMedicalCase>(R.id.ega_medical_case_container)

    override fun onAddToActiveMedicationComplete() {
        presenter.refresh()
    }

    override fun onBackButtonClicked() {
        presenter.onBackButtonClicked()
    }

    /**
     * Does not call super.onBackPressed, so the default finish never runs here. The screen closes
     * only if the presenter decides to close it.
     */
    override fun onBackPressed() {
        // An open bottom sheet may consume the back press itself
        val bottomSheet = supportFragmentManager.findFragmentByTag("MedicationDetailActivityBottomSheet")
        (bottomSheet as? BaseBottomSheetFragment)?.let { fragment ->
            val keepBottomSheetOpen = fragment.onBackPressed()
            // The sheet returned true, meaning it handled the press itself, so the presenter must
            // not also act on it.
            if (keepBottomSheetOpen) return
        }

        presenter.onBackButtonClicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_medication_detail_activity)
        findViewById<HuiActionHeaderViewFrame>(R.id.ega_detail_view_frame).setupToolbar(this, true)
        // Reading isLoading through get() registers it as a dependency, so this block reruns and
        // updates the loading indicator each time the value changes.
        autoRun {
            setLoading(get(presenter.isLoading))
        }
    }

    /**
     * Hands the error to the shared handler and passes close() as its callback, which lets the
     * handler end this screen.
     */
    override fun onError(error: Throwable) {
        SharedErrorHandler.onError(supportFragmentManager, error, {
            close()
        })
    }

    /**
     * Invoked from outside the activity, for example by a sheet that changed the entry, to reload
     * the data without waiting for the next resume.
     */
    override fun onRequestRefresh() {
        presenter.refresh()
    }

    /**
     * Runs after onStart has bound the view. The data is therefore reloaded each time the screen
     * returns to the foreground, including after edit sheets or other activities.
     */
    override fun onResume() {
        super.onResume()
        presenter.refresh()
    }

    override fun onStart() {
        super.onStart()
        // Binding in onStart and unbinding in onStop keeps the presenter from updating views while
        // the activity is not visible.
        presenter.bind(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.unbind()
    }

    override fun selectTab(name: String?) {
        super.selectTab(name)
    }

    override fun setDetailViewHeaderInfo(title: String, subtitle: String) {
        findViewById<HuiActionHeaderViewFrame>(R.id.ega_detail_view_frame).setHeaderTitle(title)
        findViewById<HuiActionHeaderViewFrame>(R.id.ega_detail_view_frame).setHeaderSubtitle(subtitle)
    }

    override fun setDosageForm(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_dosageform).setValueOrHide(value)
    }

    override fun setHint(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_hint).setValueOrHide(value)
    }

    override fun setIngredients(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_ingredients).setValueOrHide(value)
    }

    /**
     * A null Repeat passes null through to the row instead of a display string.
     */
    override fun setIntakeInterval(repeat: Repeat?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_taking_interval).setValueOrHide(repeat?.getDisplayString())
    }

    /**
     * Forces the daytime block visible and shows each count as a plain number; for example, 1, 0,
     * 2, 0 shows "1", "0", "2", "0". setupActiveHeader also sets this block's visibility, so
     * whichever of the two runs last decides it.
     */
    override fun setIntakeQuantity(morningCount: Int, noonCount: Int, eveningCount: Int, nightCount: Int) {
        findViewById<ConstraintLayout>(R.id.ega_medication_detail_daytimes).apply {
            visibility = View.VISIBLE
            findViewById<TextView>(R.id.ega_medication_detail_morning).text = morningCount.toString()
            findViewById<TextView>(R.id.ega_medication_detail_noon).text = noonCount.toString()
            findViewById<TextView>(R.id.ega_medication_detail_evening).text = eveningCount.toString()
            findViewById<TextView>(R.id.ega_medication_detail_night).text = nightCount.toString()
        }
    }

    override fun setManufacturer(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_manufacturer).setValueOrHide(value)
    }

    override fun setNoteText(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_note).setValueOrHide(value)
    }

    override fun setPackageSize(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_package_size).setValueOrHide(value)
    }

    override fun setPharmacyInfo(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_pharmacy).setValueOrHide(value)
    }

    override fun setPractitioner(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_doctor).setValueOrHide(value)
    }

    override fun setPrescriptionInfo(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_prescription).setValueOrHide(value)
    }

    override fun setPurchaseDate(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_purchase).setValueOrHide(value)
    }

    override fun setPznNumber(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_pzn).setValueOrHide(value)
    }

    override fun setQuantityValue(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_quantity).setValueOrHide(value)
    }

    /**
     * The two cards are configured independently. When both flags are true, both become visible
     * and each is handed to setBottomView, with the intake card's call coming last. Click actions
     * are attached only to visible cards.
     */
    override fun setupActiveHeader(enableAddReminders: Boolean, hasIndividualReminders: Boolean, onAddClicked: () -> Unit, onEditClicked: () -> Unit, onRemoveClicked: () -> Unit) {
        findViewById<HuiActionCard>(R.id.ega_medication_detail_header_add).apply {
            if (enableAddReminders) {
                visibility = View.VISIBLE
                this@MedicationDetailActivity.findViewById<HuiActionHeaderViewFrame>(R.id.ega_detail_view_frame).setBottomView(this)
                setClickAction {
                    onAddClicked()
                }
            } else {
                visibility = View.GONE
            }
        }

        findViewById<HuiTwoActionCard>(R.id.ega_medication_detail_header_intake).apply {
            if (hasIndividualReminders) {
                visibility = View.VISIBLE
                this@MedicationDetailActivity.findViewById<HuiActionHeaderViewFrame>(R.id.ega_detail_view_frame).setBottomView(this)

                setLeftButtonAction {
                    onEditClicked()
                }
                setRightButtonAction {
                    onRemoveClicked()
                }
            } else {
                visibility = View.GONE
            }
        }

        // The daytime block and the interval row are tied to hasIndividualReminders: VISIBLE when
        // it is true, GONE otherwise. This overrides any visibility set earlier by
        // setIntakeQuantity or setIntakeInterval.
        findViewById<ConstraintLayout>(R.id.ega_medication_detail_daytimes).visibility = View.VISIBLE.takeIf { hasIndividualReminders } ?: View.GONE
        findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_taking_interval).visibility = View.VISIBLE.takeIf { hasIndividualReminders } ?: View.GONE
    }

    /**
     * Medication-plan entries get no popup menu, so edit and delete are offered only for other
     * entries.
     */
    override fun setupMenu(isMedicationPlan: Boolean, isExternal: Boolean) {
        if (!isMedicationPlan) {
            findViewById<HuiActionHeaderViewFrame>(R.id.ega_detail_view_frame).setupHeader(
                popupItems = listOf(
                    EgaPopupMenu.Item(R.string.ega_entry_edit_label, R.drawable.ega_common_edit),
                    EgaPopupMenu.Item(R.string.ega_entry_delete_label, R.drawable.ega_common_delete)
                ),
                popupItemClickListener = {
                    when (it.textRes) {
                        // Items are matched by their text resource, so each label resource must
                        // stay unique within this menu.
                        R.string.ega_entry_edit_label -> presenter.onEditAction()
                        // isExternal is forwarded so the presenter can handle deleting an external
                        // entry differently.
                        R.string.ega_entry_delete_label -> presenter.onDeleteAction(isExternal)
                    }
                }
            )
        }
    }

    /**
     * The sheet title is the input-title string formatted with the header title currently shown. A
     * null dosage list is sent as an empty list.
     */
    override fun showExtensionEditBottomSheet(entryId: String, displayHint: String?, period: Period?, dosages: List<Dosage>?) {
        navigator.push(
            MedicationExtensionEditBottomSheetNav(
                entryId = entryId,
                title = getString(R.string.ega_active_medication_input_title, findViewById<HuiActionHeaderViewFrame>(R.id.ega_detail_view_frame).getHeaderTitle()),
                displayHint = displayHint,
                period = period,
                dosages = dosages.orEmpty()
            )
        )
    }

    /**
     * Shown through the fragment manager, unlike the extension sheets, which go through the
     * navigator.
     */
    override fun showMedicalCaseLinkBottomSheet(entry: MedicalCaseEntryLink) {
        BaseBottomSheetFragment.showBottomSheet(supportFragmentManager, MedicalCaseLinkBottomSheet.createInstance(entry))
    }

    /**
     * Tapping a tag opens that medical case's own detail screen using the id the tag supplies.
     */
    override fun showMedicalCaseTags(tags: List<MedicalCaseEntryPresentation>) {
        findViewById<HuiMedicalCase>(R.id.ega_medical_case_container).apply {
            visibility = View.VISIBLE
            setMedicalCaseTags(tags) { entryId ->
                openMedicalCase(entryId)
            }
        }
    }

    override fun showMedicationEditMode(medicationId: String) {
        BaseBottomSheetFragment.showBottomSheet(supportFragmentManager, MedicationEditBottomSheet.createInstance(medicationId))
    }

    /**
     * The medicationId and medicationName arguments are not read. The sheet is built from the
     * intent's entry id, the given hint, and a title formatted from the current header title.
     */
    override fun startAddToActiveMedication(medicationId: String, medicationName: String?, displayHint: String) {
        navigator.push(
            ExtensionAlertBottomSheetNav(
                entryId = entryId,
                title = getString(R.string.ega_active_medication_input_title, findViewById<HuiActionHeaderViewFrame>(R.id.ega_detail_view_frame).getHeaderTitle()),
                displayHint = displayHint
            )
        )
    }

    private fun openMedicalCase(id: String) {
        startActivity(MedicalCaseDetailActivity.createIntent(id, this))
    }

    companion object {
        /**
         * Builds the intent that other screens use to open this activity for a medication id. The
         * entryId getter afterwards requires an "EntryId" string extra in that intent.
         */
        fun createIntent(medicationId: String, context: Context): Intent =
            DetailActivityUtil.intent(
                medicationId,
                MedicationDetailActivity::class.java,
                context
            )
    }
}
