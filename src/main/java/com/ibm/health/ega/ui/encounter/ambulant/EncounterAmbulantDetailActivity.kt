/*
 * Detail screen for one ambulant encounter, identified by the EntryId intent extra. The presenter
 * is created lazily, bound in onStart and unbound in onStop. In between, it pushes field values,
 * costs, diagnoses and medical case tags into the view through the EncounterAmbulantView methods.
 * Taps on the costs and diagnoses rows go back to the presenter, and displayCosts and
 * displayDiagnoses open the screens for a quarter and year. Header menu configuration is handed to
 * a DetailHeaderConfigurationDelegate.
 */
package com.ibm.health.ega.ui.encounter.ambulant

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.ibm.health.common.navigation.android.startActivity
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.detailview.util.DetailActivityUtil
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.encounter.ambulant.costs.EncounterAmbulantCostsDetailActivityNav
import com.ibm.health.ega.ui.encounter.ambulant.diagnoses.EncounterAmbulantDiagnosesDetailActivityNav
import com.ibm.health.ega.ui.medicalcase.detail.MedicalCaseDetailActivity
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseEntryLink
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseLinkBottomSheet
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.HuiMedicalCase
import com.ibm.health.ui.MedicalCaseEntryPresentation
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfiguration
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurationDelegate
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurer
import com.ibm.health.ui.detailview.row.EgaDetailViewNavigationRow
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.separator.EgaDivider

class EncounterAmbulantDetailActivity : BaseActivity(), EncounterAmbulantView, DetailHeaderConfigurer {

    private val headerConfigurationDelegate = DetailHeaderConfigurationDelegate()

    /**
     * The presenter is built on first access, not at construction, because building it reads
     * entryId from the intent, which the activity does not have yet while it is being constructed.
     */
    private val presenterLazy = lazy {
        EncounterAmbulantDetailPresenter(
            entryId,
            egaDeps.encounter.getEncounterUseCase(),
            egaDeps.encounter.getEncounterAmbulantDetailUseCase(),
            egaDeps.schedulerProvider
        )
    }

    /**
     * This property is the presenter itself, delegated to presenterLazy, so the first read creates
     * the single instance and every later read reuses it.
     */
    private val loadingDialogManager: EncounterAmbulantDetailPresenter by presenterLazy
    /**
     * Read again on every access: if the intent has no extras or no EntryId string, it throws
     * IllegalStateException, which also makes creating the presenter fail.
     */
    private val entryId: String
        get() =
            intent.extras?.getString("EntryId")
                ?: throw IllegalStateException("No encounter id was passed to Encounter Ambulant DetailView")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_encounter_detail_activity)
        findViewById<HuiActionHeaderViewFrame>(R.id.ega_detail_view_frame).setupToolbar(activity = this)
    }

    override fun onStart() {
        super.onStart()
        // Binding here and unbinding in onStop limits the presenter to reaching the view while the
        // screen is started; a restart binds the same presenter instance again.
        loadingDialogManager.bind(this)
    }

    override fun onRequestRefresh() {
        loadingDialogManager.loadEncounterDetails()
    }

    override fun onStop() {
        // The presenter is unbound before super.onStop runs, the reverse of the order used in
        // onStart.
        loadingDialogManager.unbind()
        super.onStop()
    }

    override fun close() {
        finish()
    }

    companion object {

        fun createIntent(
            appointmentId: String,
            context: Context
        ): Intent = DetailActivityUtil.intent(
            entryId = appointmentId,
            activityClass = EncounterAmbulantDetailActivity::class.java,
            context = context
        )
    }

    override fun setDetailViewHeaderInfo(
        title: String,
        subtitle: String,
        @StringRes sourceResId: Int,
        isUploadedData: Boolean
    ) {
        // The subtitle and the resolved source string are joined on separate lines with blank
        // parts removed; for example, an empty subtitle leaves only the source line.
        findViewById<HuiActionHeaderViewFrame>(R.id.ega_detail_view_frame).setupHeader(
            title,
            listOf(subtitle, getString(sourceResId)).filter { it.isNotBlank() }.joinToString("\n")
        )
    }

    override fun setPractitioner(practitionerName: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_encounter_ambulant_practitioner).setValueOrHide(practitionerName)
    }

    override fun setAdmissionDate(dateString: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_encounter_ambulant_admission_date).setValueOrHide(dateString)
    }

    override fun setTypeOfService(typeOfService: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_encounter_ambulant_type_of_service).setValueOrHide(typeOfService)
    }

    override fun setFreeOrderPositions(freeOrderPositions: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_encounter_ambulant_free_order_positions)
            .setValueOrHide(freeOrderPositions)
    }

    override fun setCosts(costsString: String?) {
        // The divider is hidden only for null, for empty text, or for the exact text "0.00"; any
        // other text, including "0", keeps it visible.
        findViewById<EgaDivider>(R.id.ega_encounter_ambulant_navigation_costs_divider).visibility =
            if (costsString.isNullOrEmpty() || costsString == "0.00") View.GONE else View.VISIBLE
        findViewById<EgaDetailViewNavigationRow>(R.id.ega_encounter_ambulant_navigation_costs).apply {
            setValueOrHide(costsString)
            // Each call replaces the click action, which only forwards the tap to the presenter.
            setClickAction {
                loadingDialogManager.onCostsClicked()
            }
        }
    }

    override fun setDiagnoses(diagnoses: String?) {
        // Unlike setCosts, this hides the divider only for null or empty text.
        findViewById<EgaDivider>(R.id.ega_encounter_ambulant_navigation_diagnoses_divider).visibility =
            if (diagnoses.isNullOrEmpty()) View.GONE else View.VISIBLE

        findViewById<EgaDetailViewNavigationRow>(R.id.ega_encounter_ambulant_navigation_diagnoses).apply {
            setValueOrHide(diagnoses)
            setClickAction {
                loadingDialogManager.onDiagnosesClicked()
            }
        }
    }

    override val medicalCaseContainer: View get() = findViewById<HuiMedicalCase>(R.id.ega_medical_case_container)

    /**
     * The target screen gets only the quarter and year through its nav object, not the encounter
     * id.
     */
    override fun displayCosts(quarter: Int, year: Int) {
        val extras = EncounterAmbulantCostsDetailActivityNav(quarter, year)
        startActivity(activity = this, nav = extras)
    }

    override fun displayDiagnoses(quarter: Int, year: Int) {
        val extras = EncounterAmbulantDiagnosesDetailActivityNav(quarter, year)
        startActivity(activity = this, nav = extras)
    }

    override fun showMedicalCaseTags(tags: List<MedicalCaseEntryPresentation>) {
        // The container is made visible only here; tapping a tag opens the medical case with that
        // id.
        findViewById<HuiMedicalCase>(R.id.ega_medical_case_container).apply {
            visibility = View.VISIBLE
            setMedicalCaseTags(tags) { openMedicalCase(it) }
        }
    }

    private fun openMedicalCase(medicalCaseId: String) {
        startActivity(MedicalCaseDetailActivity.createIntent(medicalCaseId, this))
    }

    override fun showMedicalCaseLinkBottomSheet(entry: MedicalCaseEntryLink) {
        BaseBottomSheetFragment.showBottomSheet(
            supportFragmentManager,
            MedicalCaseLinkBottomSheet.createInstance(entry)
        )
    }

    override fun configure(
        configuration: DetailHeaderConfiguration,
        menuItems: List<EgaPopupMenu.Item>,
        menuItemActions: (EgaPopupMenu.Item) -> Unit,
        header: EgaDetailViewHeader,
        activity: AppCompatActivity,
        listener: EgaDetailViewHeader.BackButtonListener?
    ) {
        // All header setup goes through the one delegate instance that is created along with the
        // activity.
        headerConfigurationDelegate.configure(configuration, menuItems, menuItemActions, header, activity, listener)
    }
}
