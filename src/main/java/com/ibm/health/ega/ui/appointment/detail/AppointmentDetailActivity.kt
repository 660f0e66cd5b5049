/*
 * Shows one appointment's details and forwards user actions to AppointmentDetailPresenter, which
 * calls back into this activity through the AppointmentDetailView methods. The presenter is built
 * lazily from the appointment id in the launching intent. It is bound in onStart and unbound in
 * onStop, so its view callbacks are tied to the started state. The header frame, text rows and
 * medical case container are looked up on every call instead of being cached, so setContentView in
 * onCreate must run before any of them. Edit and link bottom sheets go through the fragment
 * manager, and they get the first chance to handle a back press.
 */
package com.ibm.health.ega.ui.appointment.detail

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.appointment.edit.AppointmentEditBottomSheet
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.detailview.util.DetailActivityUtil
import com.ibm.health.ega.ui.di.egaDeps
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
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow
import com.ibm.health.ui.errorhandling.SharedErrorHandler
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.buildCalendarIntent

class AppointmentDetailActivity :
    BaseActivity(),
    AppointmentDetailView,
    DetailHeaderConfigurer {

    /**
     * Holds the header setup state; configure below hands all of its arguments straight to this
     * delegate.
     */
    private val headerConfigurationDelegate = DetailHeaderConfigurationDelegate()

    /**
     * The presenter is created lazily so the entry id is read from the intent only on first use,
     * which is the getPresenter call in onStart. A missing id therefore throws there, not when the
     * activity is constructed.
     */
    private val presenterLazy: Lazy<AppointmentDetailPresenter> = lazy {
        AppointmentDetailPresenter(
            entryId = getEntryId(),
            getAppointmentUseCase = egaDeps.appointment.getAppointmentUseCase(),
            getAppointmentDetailUseCase = egaDeps.appointment.getAppointmentDetailUseCase(),
            deleteAppointmentUseCase = egaDeps.appointment.deleteAppointmentUseCase(),
            saveAsAppointmentDataEntityUseCase = egaDeps.appointment.saveAsAppointmentDataEntityUseCase(),
            scheduler = egaDeps.schedulerProvider,
            store = egaDeps.appointment.store()
        )
    }

    companion object {
        /**
         * Creates an intent that opens the detail view of an appointment.
         *
         * @param appointmentId The appointment to display.
         * @param context The context.
         * @return The intent.
         */
        fun createIntent(appointmentId: String, context: Context): Intent =
            DetailActivityUtil.intent(appointmentId, AppointmentDetailActivity::class.java, context)
    }

    override fun configure(
        configuration: DetailHeaderConfiguration,
        menuItems: List<EgaPopupMenu.Item>,
        menuItemActions: (EgaPopupMenu.Item) -> Unit,
        header: EgaDetailViewHeader,
        activity: AppCompatActivity,
        listener: EgaDetailViewHeader.BackButtonListener?
    ) = headerConfigurationDelegate.configure(configuration, menuItems, menuItemActions, header, activity, listener)

    /**
     * Takes the selectTab body from AppointmentDetailView explicitly, so its default is used and
     * not another supertype's.
     */
    override fun selectTab(key: String?) = super<AppointmentDetailView>.selectTab(key)

    override fun close() = finish()

    private fun openMedicalCase(id: String) {
        startActivity(MedicalCaseDetailActivity.createIntent(id, this))
    }

    override fun setDate(date: String?, time: String?) {
        // Null and blank parts are dropped and the rest joined with the default ", " separator.
        // For example, date "12.03." with time "" gives "12.03.", and both present gives "12.03.,
        // 10:00". With neither present, an empty string is passed on.
        findViewById<EgaDetailViewTextRow>(R.id.ega_appointment_detail_date).setValueOrHide(
            listOfNotNull(date, time).filter { it.isNotBlank() }.joinToString()
        )
    }

    override fun setAppointmentTypeValue(typeString: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_appointment_detail_type).setValueOrHide(typeString)
    }

    override fun setCommentValue(comment: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_appointment_detail_comment).setValueOrHide(comment)
    }

    /**
     * Same container that showMedicalCaseTags later makes visible.
     */
    override val medicalCaseContainer: View get() = findViewById<HuiMedicalCase>(R.id.ega_medical_case_container)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ega_appointment_detail_activity)
        val header = findViewById<HuiActionHeaderViewFrame>(R.id.ega_detail_view_frame)
        header.setupToolbar(this)
    }

    override fun onError(error: Throwable) {
        // Passes close as the callback, so the shared handler can finish this activity after
        // showing the error.
        SharedErrorHandler.onError(supportFragmentManager, error, { close() })
    }

    /**
     * A refresh request just asks the presenter to load the appointment detail again.
     */
    override fun onRequestRefresh() = getPresenter().loadAppointmentDetail()

    override fun onStart() {
        super.onStart()
        getPresenter().bind(this)
    }

    override fun onStop() {
        // Unbinds before super.onStop so the presenter stops driving the view before the activity
        // finishes stopping.
        getPresenter().unbind()
        super.onStop()
    }

    override fun onBackPressed() {
        // The fragment manager is asked first; the default back behaviour runs only when it
        // returns false.
        if (!BaseBottomSheetFragment.handleBackPress(supportFragmentManager)) {
            super.onBackPressed()
        }
    }

    override fun setDetailViewHeaderOptions(
        options: List<EgaPopupMenu.Item>,
        menuItemActions: (EgaPopupMenu.Item) -> Unit
    ) {
        val header = findViewById<HuiActionHeaderViewFrame>(R.id.ega_detail_view_frame)
        header.setupHeader(popupItems = options, popupItemClickListener = { menuItemActions(it) })
    }

    override fun setDetailViewHeaderInfo(
        title: String,
        subtitle: String,
        sourceTextResId: Int,
        isUploadedData: Boolean
    ) {
        val header = findViewById<HuiActionHeaderViewFrame>(R.id.ega_detail_view_frame)
        header.setHeaderTitle(title)
        // Blank lines are dropped before joining with a newline. For example, subtitle "" with a
        // non-blank source text yields just the source line, with no leading break.
        header.setHeaderSubtitle(
            listOf(subtitle, getString(sourceTextResId)).filter { it.isNotBlank() }.joinToString(separator = "\n")
        )
    }

    override fun showAppointmentEditSheet() {
        BaseBottomSheetFragment.showBottomSheet(supportFragmentManager, AppointmentEditBottomSheet())
    }

    override fun showMedicalCaseLinkBottomSheet(entry: MedicalCaseEntryLink) {
        BaseBottomSheetFragment.showBottomSheet(
            supportFragmentManager,
            MedicalCaseLinkBottomSheet.createInstance(entry)
        )
    }

    override fun showMedicalCaseTags(tags: List<MedicalCaseEntryPresentation>) {
        val hmc = findViewById<HuiMedicalCase>(R.id.ega_medical_case_container)
        // The container is made visible before the tags are set; tapping a tag opens
        // MedicalCaseDetailActivity with that tag's id.
        hmc.visibility = View.VISIBLE
        hmc.setMedicalCaseTags(tags) { openMedicalCase(it) }
    }

    override fun exportToCalendar(
        title: String,
        description: String?,
        location: String?,
        initiateDateMilis: Long,
        endDateMilis: Long,
        notificateMinutesBeforeEvent: Long,
        isAllDayEvent: Boolean
    ): Boolean {
        // Returns true even when buildCalendarIntent returns null and nothing is started. It
        // returns false only when no installed app can handle the intent, and that failure is
        // logged.
        try {
            val intent = buildCalendarIntent(
                title, description, location, initiateDateMilis, endDateMilis,
                notificateMinutesBeforeEvent, isAllDayEvent
            )
            if (intent != null) {
                startActivity(intent)
            }
            return true
        } catch (e: ActivityNotFoundException) {
            Lumber.e(e) { "Could not start calendar since there is no calendar app installed" }
            return false
        }
    }

    private fun getPresenter(): AppointmentDetailPresenter = presenterLazy.value

    /**
     * Throws IllegalStateException when the intent has no extras or no "EntryId" string. The lazy
     * presenter reaches this on its first access.
     */
    private fun getEntryId(): String =
        intent.extras?.getString("EntryId")
            ?: error("No appointment id was passed to Appointment DetailView")
}
