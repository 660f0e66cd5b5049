/*
 * Shows one medical case with its header, note and list of linked entries, and sends a tap on each
 * entry to the matching detail screen. The presenter is built lazily from the case id in the
 * launching intent. It is bound in onResume and unbound in onPause, so it only drives this view
 * while the screen is in the foreground. The presenter calls back through the
 * MedicalCaseDetailView methods here. The adapter and the header popup menu pass item clicks, menu
 * opening, removal, refresh, edit and delete back to the presenter.
 */
package com.ibm.health.ega.ui.medicalcase.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.appointment.detail.AppointmentDetailActivity
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.detailview.util.DetailActivityUtil
import com.ibm.health.ega.ui.condition.detail.ConditionDetailActivity
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.document.detail.DocumentDetailActivity
import com.ibm.health.ega.ui.encounter.ambulant.EncounterAmbulantDetailActivity
import com.ibm.health.ega.ui.encounter.dental.EncounterDentalDetailActivity
import com.ibm.health.ega.ui.encounter.hospital.EncounterHospitalDetailActivity
import com.ibm.health.ega.ui.medicalcase.edit.MedicalCaseEditBottomSheet
import com.ibm.health.ega.ui.medication.detail.MedicationDetailActivity
import com.ibm.health.ega.ui.medication.plan.details.MedicationPlanDetailActivity
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import com.ibm.health.ui.decorations.EgaDividerItemDecoration
import com.ibm.health.ui.errorhandling.SharedErrorHandler
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import kotlinx.android.synthetic.main.ega_medical_case_detail_activity.*

class MedicalCaseDetailActivity : BaseActivity(), MedicalCaseDetailView, BottomSheetActivity {

    companion object {
        /**
         * Builds the launch intent for a single medical case id, using the shared detail-screen
         * helper.
         */
        fun createIntent(medicalCaseId: String, context: Context): Intent =
                DetailActivityUtil.intent(medicalCaseId, MedicalCaseDetailActivity::class.java, context)
    }

    // The case id is read only on first access, so a launch without the "EntryId" extra fails with
    // the exception from getMedicalCaseId at that moment. The presenter is created once per
    // activity instance and keeps that first id.
    private val presenterLazy by lazy {
        MedicalCaseDetailPresenter(
                getMedicalCaseId(),
                egaDeps.medicalCase.useCase(),
                egaDeps.schedulerProvider
        )
    }
    private val presenter get() = presenterLazy
    // The callbacks are method references on presenter, so creating the adapter also creates the
    // presenter.
    private val adapterLazy by lazy {
        MedicalCaseEntriesAdapter(
                presenter::onItemClicked,
                presenter::onItemMenuOpened,
                presenter::onRemoveClicked,
                presenter::onRefresh)
    }
    private val adapter get() = adapterLazy
    override fun displayMedicalEntries(entries: List<MedicalCaseEntriesPresentation>) = adapter.displayMedicalEntries(entries)
    // Updates a single entry in place, passing the close-swipe-menu payload so its open swipe menu
    // is reset.
    override fun displayMedicalCaseEntry(medicalCaseEntry: MedicalCaseEntriesPresentation, closeSwipeMenu: TimelinePayloadType.CloseSwipeMenu) = adapter.displayMedicalCaseEntry(medicalCaseEntry, closeSwipeMenu)

    // Each open method starts a separate detail activity for the given entry id. The medication
    // plan factory takes the context first.
    override fun openEncounterAmbulantDetail(itemId: String) = startActivity(EncounterAmbulantDetailActivity.createIntent(itemId, this))
    override fun openEncounterDentalDetail(itemId: String) = startActivity(EncounterDentalDetailActivity.createIntent(itemId, this))
    override fun openHospitalDetail(itemId: String) = startActivity(EncounterHospitalDetailActivity.createIntent(itemId, this))
    override fun openDocumentDetail(itemId: String) = startActivity(DocumentDetailActivity.createIntent(itemId, this))
    override fun openDisabilityDetail(itemId: String) = startActivity(ConditionDetailActivity.createIntent(itemId, this))
    override fun openAppointmentDetail(itemId: String) = startActivity(AppointmentDetailActivity.createIntent(itemId, this))
    override fun openMedicationDispenseDetail(itemId: String) = startActivity(MedicationDetailActivity.createIntent(itemId, this))
    override fun openMedicationPlanDetail(itemId: String) = startActivity(MedicationPlanDetailActivity.createIntent(this, itemId))

    // Throws IllegalStateException when the extras are absent or hold no "EntryId" string.
    override fun getMedicalCaseId() = intent.extras?.getString("EntryId")
            ?: throw IllegalStateException("No medical case id was passed to MedicalCase DetailView")

    override fun setDetailViewHeaderInfo(title: String?, count: String?, dates: String?, isUploadedData: Boolean?) {
        detailViewFrame.setHeaderTitle(title ?: "")
        // Null and blank parts are dropped before joining. For example, count "3 entries" with
        // dates "" gives "3 entries", while two non-blank parts become two lines.
        detailViewFrame.setHeaderSubtitle(listOfNotNull(count, dates).filter { it.isNotBlank() }.joinToString(separator = "\n"))
    }

    override fun toggleEmptyState(shouldShowEmptyList: Boolean) {
        // These two views are always set together, so exactly one of the empty state and the entry
        // list is visible.
        ega_medical_case_detail_empty_state.visibility = if(shouldShowEmptyList) View.VISIBLE else View.GONE
        ega_medical_case_entries_container.visibility = if(shouldShowEmptyList) View.GONE else View.VISIBLE
    }

    override fun setNoteValue(noteValue: String?) {
        // A null or blank note hides the container, but the text is still assigned.
        ega_medical_case_detail_note_container.visibility = if (noteValue.isNullOrBlank()) View.GONE else View.VISIBLE
        ega_medical_case_detail_note.text = noteValue
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getMedicalCaseId calls, such as the edit
        // sheet's, read the new extras. An already created presenter keeps its original id.
        setIntent(intent)
    }

    override fun selectTab(tab: String?) {
        super.selectTab(tab)
    }

    override fun showMedicalCaseEditSheet() {
        // The edit sheet is given the same case id this screen shows.
        BaseBottomSheetFragment.showBottomSheet(supportFragmentManager, MedicalCaseEditBottomSheet.createInstance(getMedicalCaseId()))
    }

    override fun close() {
        finish()
    }

    override fun onBackPressed() {
        // An open bottom sheet consumes the back press first. Only when none handles it does the
        // activity go back.
        val handled = BaseBottomSheetFragment.handleBackPress(supportFragmentManager)
        if (!handled) super.onBackPressed()
    }

    override fun onError(exception: Throwable) {
        // The callback passed to the shared handler closes this screen.
        SharedErrorHandler.onError(supportFragmentManager, exception, {
            close()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_medical_case_detail_activity)

        detailViewFrame.setupToolbar(this, showHomeAsUp = true)
        detailViewFrame.setupHeader(
                popupItems = listOf(
                        EgaPopupMenu.Item(R.string.ega_entry_edit_label, R.drawable.ega_common_edit),
                        EgaPopupMenu.Item(R.string.ega_entry_delete_label, R.drawable.ega_common_delete)
                ),
                popupItemClickListener = { item ->
                    when (item.textRes) {
                        // Popup items are told apart by their text resource, so each label must
                        // stay unique within this menu.
                        R.string.ega_entry_edit_label -> presenter.onEditAction()
                        R.string.ega_entry_delete_label -> presenter.onDeleteAction()
                    }
                }
        )

        ega_medical_case_entries.layoutManager = LinearLayoutManager(ega_medical_case_entries.context)
        // The same lazily created adapter receives all later display calls from the presenter.
        ega_medical_case_entries.adapter = adapter
        ega_medical_case_entries.addItemDecoration(
                EgaDividerItemDecoration(ega_medical_case_entries.context,
                        LinearLayoutManager.VERTICAL,
                        R.layout.ega_medical_case_entries_item
                )
        )
        // Setup scroll behavior
        ViewCompat.setNestedScrollingEnabled(ega_medical_case_entries, false)
    }

    override fun onRequestRefresh() {
        presenter.onRefresh()
    }

    override fun onPause() {
        // Unbinding before super.onPause stops the presenter from updating the view once it leaves
        // the foreground.
        presenter.unbind()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Binding after super.onResume means the views set up in onCreate already exist when the
        // presenter starts calling back.
        presenter.bind(this)
    }

}
