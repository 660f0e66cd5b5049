/*
 * Android screen that shows one dental encounter. It reads the entry id from the "EntryId" intent
 * extra, which createIntent fills through DetailActivityUtil, and hands it to a lazily built
 * presenter. The presenter is bound in onStart and unbound in onStop, and it fills the screen by
 * calling this view's setters. It drives navigation by calling back displayCosts,
 * showMedicalCaseTags and showMedicalCaseLinkBottomSheet. Header menu configuration is handed on
 * unchanged to a DetailHeaderConfigurationDelegate.
 */
package com.ibm.health.ega.ui.encounter.dental

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.ibm.health.common.navigation.android.startActivity
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.detailview.util.DetailActivityUtil
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.encounter.dental.costs.EncounterDentalCostsDetailActivityNav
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

/**
 * Activity of the dental encounter details, with an header, including different sections.
 * Before presenting this activity, please make sure that you pass the entry id to the intent with the
 * "EntryId" key.
 */
class EncounterDentalDetailActivity : BaseActivity(),
    EncounterDentalDetailView,
    DetailHeaderConfigurer {

  companion object {

    /**
     * Creates the intent for showing the Dental Entry Detail screen.
     *
     * @param dentalItemId the encounter entry id used to load its details.
     * @param context the context where we start the new screen.
     *
     * @return the intent containing all necessary data to open the Dental Entry Detail screen.
     */
    fun createIntent(dentalItemId: String, context: Context): Intent =
      DetailActivityUtil.intent(
          dentalItemId,
          EncounterDentalDetailActivity::class.java,
          context
      )
  }

  /**
   * Lazy, so getEntryId is first read when the presenter is first used, which is no earlier than
   * onStart or a refresh request.
   */
  private val presenter: EncounterDentalDetailPresenter by lazy {
    EncounterDentalDetailPresenter(
        getEntryId(),
        egaDeps.encounter.getEncounterUseCase(),
        egaDeps.encounter.getEncounterDentalDetailUseCase(),
        egaDeps.schedulerProvider
    )
  }

  private val headerConfigurationDelegate = DetailHeaderConfigurationDelegate()

  /**
   * Throws IllegalStateException when the intent has no extras or no "EntryId" string, so a screen
   * started without it fails when the presenter is created.
   */
  private fun getEntryId(): String {
    return intent.extras?.getString("EntryId") ?: throw IllegalStateException(
        "No dental id was passed to Encounter Dental DetailView")
  }

  /**
   * Looks the view up again on each access instead of caching it.
   */
  override val medicalCaseContainer: View
    get() = findViewById<HuiMedicalCase>(R.id.ega_medical_case_container)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The layout must be set before any findViewById call here, including the ones in the
    // presenter callbacks.
    setContentView(R.layout.ega_dental_detail_activity)
    (findViewById<HuiActionHeaderViewFrame>(R.id.ega_detail_view_frame))
        .setupToolbar(this)
  }

  /**
   * A refresh reloads the whole detail through the presenter, which then calls the setters again.
   */
  override fun onRequestRefresh() {
    presenter.loadEncounterDetails()
  }

  override fun onStart() {
    super.onStart()
    // Binding in onStart pairs with the unbind in onStop, so the presenter only drives this view
    // while it is started.
    presenter.bind(this)
  }

  override fun onStop() {
    // Unbinds before super.onStop so the presenter detaches before the activity finishes stopping.
    presenter.unbind()
    super.onStop()
  }

  /**
   * Blank parts are dropped before joining: subtitle null and a source "X" give "X", while
   * subtitle "A" and source "B" give "A\nB".
   */
  override fun setDetailViewHeaderInfo(
    title: String,
    subtitle: String?,
    sourceResId: Int,
    isUploadedData: Boolean
) {
    (findViewById<HuiActionHeaderViewFrame>(R.id.ega_detail_view_frame))
        .setupHeader(
            title,
            arrayOf(subtitle, getString(sourceResId)).filter { !it.isNullOrBlank() }.joinToString("\n")
        )
  }

  override fun setPractitioner(practitioner: String) {
    findViewById<EgaDetailViewTextRow>(R.id.ega_encounter_dental_practitioner).apply { setValueOrHide(practitioner) }
  }

  override fun setTypeOfService(typeOfService: String) {
    findViewById<EgaDetailViewTextRow>(R.id.ega_encounter_dental_type_of_service).apply {
      setValueOrHide(typeOfService)
    }
  }

  override fun setAdmissionDate(admissionDate: String) {
    findViewById<EgaDetailViewTextRow>(R.id.ega_encounter_dental_admission_date).setValueOrHide(admissionDate)
  }

  override fun setTreatmentList(treatmentList: String) {
    findViewById<EgaDetailViewTextRow>(R.id.ega_encounter_dental_free_order_positions).apply {
      setValueOrHide(treatmentList)
    }
  }

  /**
   * The click goes back to the presenter, which decides what to open and calls displayCosts.
   */
  override fun setCosts(costs: String?) {
    findViewById<EgaDetailViewNavigationRow>(R.id.ega_encounter_dental_navigation_costs).apply {
      setValueOrHide(costs)
      setClickAction { presenter.onCostsClicked() }
    }
  }

  /**
   * Month is nullable while quarter and year are always given; all three are passed to the costs
   * screen's nav object.
   */
  override fun displayCosts(month: Int?, quarter: Int, year: Int) {
    startActivity(this, EncounterDentalCostsDetailActivityNav(month, quarter, year))
  }

  /**
   * Only this method makes the container visible; tapping a tag hands its medical case id to
   * openMedicalCaseDetail.
   */
  override fun showMedicalCaseTags(tags: List<MedicalCaseEntryPresentation>) {
    findViewById<HuiMedicalCase>(R.id.ega_medical_case_container).apply {
      visibility = View.VISIBLE
      setMedicalCaseTags(tags) { medicalCaseId ->
        openMedicalCaseDetail(medicalCaseId)
      }
    }
  }

  private fun openMedicalCaseDetail(medicalCaseId: String) {
    MedicalCaseDetailActivity.createIntent(
        medicalCaseId,
        this
    )
        .run { startActivity(this) }
  }

  /**
   * Shows the link sheet for the given entry through this activity's supportFragmentManager.
   */
  override fun showMedicalCaseLinkBottomSheet(entry: MedicalCaseEntryLink) {
    BaseBottomSheetFragment.showBottomSheet(
        supportFragmentManager,
        MedicalCaseLinkBottomSheet.createInstance(entry)
    )
  }

  /**
   * Passes every argument unchanged to the shared delegate, so the header behaviour is defined
   * there.
   */
  override fun configure(
    configuration: DetailHeaderConfiguration,
    menuItems: List<EgaPopupMenu.Item>,
    menuItemActions: (EgaPopupMenu.Item) -> Unit,
    header: EgaDetailViewHeader,
    activity: AppCompatActivity,
    backButtonListener: EgaDetailViewHeader.BackButtonListener?
  ) = headerConfigurationDelegate.configure(
      configuration,
      menuItems,
      menuItemActions,
      header,
      activity,
      backButtonListener
  )

  override fun selectTab(tab: String?) = super.selectTab(tab)

  /**
   * Closing the view finishes the activity.
   */
  override fun close() = finish()
}
