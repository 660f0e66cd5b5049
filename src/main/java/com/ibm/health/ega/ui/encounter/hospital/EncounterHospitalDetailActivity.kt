/*
 * Activity that shows a hospital encounter, acting as the passive view of
 * EncounterHospitalDetailPresenter. The presenter is created lazily from the entry id in the
 * launching intent. It is bound in onStart and unbound in onStop, and while bound it pushes
 * formatted values into the setter methods. Most setters write into a field through
 * setValueOrHide. Some also switch section titles, dividers or headlines. Medical case tags open
 * their own detail screens, and header configuration is forwarded to a shared delegate.
 */
package com.ibm.health.ega.ui.encounter.hospital

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.detailview.util.DetailActivityUtil
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.medicalcase.detail.MedicalCaseDetailActivity
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseEntryLink
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseLinkBottomSheet
import com.ibm.health.ui.MedicalCaseEntryPresentation
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfiguration
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurationDelegate
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurer
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import kotlinx.android.synthetic.main.ega_hospital_detail_activity.*

/**
 * A class that shows the encounter detail view of a hospital encounter.
 */
class EncounterHospitalDetailActivity : BaseActivity(), EncounterHospitalDetailView, DetailHeaderConfigurer {

    // Activities should be opened through createIntent so that the id reaches the "EntryId" extra
    // read by getEntryId; otherwise the presenter's first access throws.
    companion object {
        /**
         * Creates the intent that opens the detail view of the hospital encounter with the given id.
         */
        fun createIntent(hospitalEncounterId: String, context: Context): Intent = DetailActivityUtil.intent(hospitalEncounterId, EncounterHospitalDetailActivity::class.java, context)
    }

    // Holds the header setup logic; configure forwards all of its arguments here unchanged.
    private val headerConfigurationDelegate = DetailHeaderConfigurationDelegate()

    // Lazy creation defers reading the intent until onStart first touches the presenter, so the
    // same presenter instance is reused across stop/start cycles.
    private val presenter by lazy {
        EncounterHospitalDetailPresenter(
            getEntryId(),
            egaDeps.encounter.getEncounterUseCase(),
            egaDeps.encounter.getEncounterHospitalDetailUseCase(),
            egaDeps.schedulerProvider
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_hospital_detail_activity)

        // The synthetic view references resolve against the layout set just above, so the toolbar
        // can only be set up after setContentView.
        ega_detail_view_frame.setupToolbar(this)
    }

    override fun close() {
        finish()
    }

    override fun setType(value: String?) {
        ega_encounter_hospital_type.setValueOrHide(value)
    }

    override fun setPeriod(value: String?) {
        ega_encounter_hospital_period.setValueOrHide(value)
    }

    override val medicalCaseContainer: View
        get() = ega_medical_case_container

    // Besides the value, this always shows the costs divider and sets the costs section title,
    // even when the value is null and its field is hidden.
    override fun setTotalCosts(value: String?) {
        ega_encounter_hospital_total_costs.setValueOrHide(value)
        ega_encounter_hospital_costs_divider.isVisible = true
        ega_encounter_hospital_costs_information.setTitle(R.string.ega_datarequest_doctor_visit_header_title_2)
    }

    override fun setOrganization(value: String?) {
        ega_encounter_hospital_address.setValueOrHide(value)
    }

    // Hides the address headline and its divider together so no empty section heading remains.
    override fun hideAddressHeadline() {
        hospital_address_headline.isVisible = false
        hospital_address_divider.isVisible = false
    }

    override fun showAddressHeadline() {
        hospital_address_headline.setTitle(R.string.ega_hospital_address_title)
        hospital_address_headline.isVisible = true
        hospital_address_divider.isVisible = true
    }

    override fun setPrincipleDiagnoses(value: String?) {
        ega_encounter_hospital_principle_diagnoses.setValueOrHide(value)
    }

    override fun setSecondaryDiagnoses(value: String?) {
        ega_encounter_hospital_secondary_diagnoses.setValueOrHide(value)
    }

    override fun setProcedure(value: String?) {
        ega_encounter_hospital_procedure.setValueOrHide(value)
    }

    // The billing section title is set whenever a claim value is pushed, whether or not the value
    // itself is shown.
    override fun setClaim(value: String?) {
        ega_encounter_hospital_claim.setValueOrHide(value)
        hospital_billing_information.setTitle(R.string.ega_hospital_billing_title)
    }

    // Null or blank parts are dropped before joining with a newline. A subtitle "A" with source
    // text "B" gives "A\nB", while a null subtitle gives just "B".
    override fun setDetailViewHeaderInfo(title: String, subtitle: String?, sourceResId: Int, isUploadedData: Boolean) {
        ega_detail_view_frame.setupHeader(
            title,
            listOf(subtitle, getString(sourceResId))
                .filter { !it.isNullOrBlank() }
                .joinToString(separator = "\n")
        )
    }

    // Throws IllegalStateException when the extras are missing or contain no "EntryId" string.
    private fun getEntryId(): String = intent.extras?.getString("EntryId") ?: throw IllegalStateException("No encounter id was passed to Encounter Hospital DetailView")

    override fun onStart() {
        super.onStart()
        // Binding on every start lets the presenter drive the view only while the activity is
        // visible.
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding happens before super.onStop so the presenter stops calling into the view
        // first.
        presenter.unbind()
        super.onStop()
    }

    override fun setDismissingDepartment(value: String?) {
        ega_encounter_hospital_dismissing_department.setValueOrHide(value)
    }

    override fun setOtherDepartment(value: String?) {
        ega_encounter_hospital_other_department.setValueOrHide(value)
    }

    override fun setPatientNumber(value: String?) {
        ega_encounter_hospital_patient_number.setValueOrHide(value)
    }

    // The caller chooses the title resource, so one field can show different kinds of address.
    override fun setAddress(@StringRes title: Int, value: String?) {
        ega_encounter_hospital_transfer_address.setTitle(title)
        ega_encounter_hospital_transfer_address.setValueOrHide(value)
    }

    override fun setAdmitSource(value: Int?) {
        ega_encounter_hospital_admit_source.setValueOrHide(value)
    }

    override fun showMedicalCaseLinkBottomSheet(entry: MedicalCaseEntryLink) {
        BaseBottomSheetFragment.showBottomSheet(
            supportFragmentManager,
            MedicalCaseLinkBottomSheet.createInstance(entry)
        )
    }

    override fun showMedicalCaseTags(tags: List<MedicalCaseEntryPresentation>) {
        // The container is made visible before the tags are set. Tapping a tag passes its medical
        // case id to openMedicalCaseDetail.
        ega_medical_case_container.isVisible = true
        ega_medical_case_container.setMedicalCaseTags(tags) { openMedicalCaseDetail(it) }
    }

    private fun openMedicalCaseDetail(medicalCaseId: String) {
        startActivity(MedicalCaseDetailActivity.createIntent(medicalCaseId, this))
    }

    // Every dialog action closes the screen, whatever its id or tag.
    override fun onDialogAction(dialogId: Int, dialogTag: String) {
        close()
    }

    override fun configure(
        configuration: DetailHeaderConfiguration,
        menuItems: List<EgaPopupMenu.Item>,
        menuItemActions: (EgaPopupMenu.Item) -> Unit,
        header: EgaDetailViewHeader,
        activity: AppCompatActivity,
        listener: EgaDetailViewHeader.BackButtonListener?
    ) {
        headerConfigurationDelegate.configure(configuration, menuItems, menuItemActions, header, activity, listener)
    }

    // A refresh request reloads the encounter details through the presenter.
    override fun onRequestRefresh() {
        presenter.loadEncounterDetails()
    }

    override fun selectTab(tabId: String?) {
        // The qualified super call selects EncounterHospitalDetailView's implementation of
        // selectTab, as Kotlin requires when more than one supertype provides one.
        super<EncounterHospitalDetailView>.selectTab(tabId)
    }
}
