/*
 * Shows one checkup entry on a screen whose content is filled entirely by CheckupDetailPresenter.
 * The activity reads the entry id and type from its launch intent and binds the presenter only
 * while it is started. The presenter then pushes the header, date, note, interval and description
 * back through the CheckupDetailView callbacks. Menu choices come back into the activity to open
 * the edit bottom sheet, start a calendar app, or finish once a delete succeeds.
 */
package com.ibm.health.ega.ui.checkup.detail

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible

import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.checkup.CheckupType
import com.ibm.health.ega.ui.checkup.edit.CheckupEditBottomSheet
import com.ibm.health.ega.ui.common.detailview.util.DetailActivityUtil
import com.ibm.health.ega.ui.di.getEgaDeps
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow
import com.ibm.health.ui.errorhandling.SharedErrorHandler
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.buildCalendarIntent
import com.ibm.health.ui.util.listOfNotBlank

class CheckupDetailActivity : BaseActivity(), CheckupDetailView, BottomSheetActivity {

    /**
     * Lazy, so the intent is read on first use in onStart rather than at construction. A missing
     * "EntryId" extra throws. A missing "other" extra, or one for which safeValueFor yields null,
     * falls back to MANUAL.
     */
    private val presenter by lazy {
        CheckupDetailPresenter(
                entryId = intent.extras?.getString("EntryId")
                        ?: throw IllegalStateException("No procedure id was passed to procedure DetailView"),
                entityType = intent.extras?.getString("other")?.let { CheckupType.safeValueFor(it) }
                        ?: CheckupType.MANUAL,
                getEncounterProcedureUseCase = getEgaDeps().procedure.getEncounterProcedureUseCase(),
                deleteCheckupUseCase = getEgaDeps().procedure.deleteCheckupUseCase(),
                scheduler = getEgaDeps().schedulerProvider
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ega_checkup_detail_activity)
    }

    override fun onStart() {
        super.onStart()

        // Paired with unbind in onStop, so the presenter is bound only while the activity is
        // started. Its afterBind reloads the entry each time the screen comes back to the
        // foreground.
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding happens before the superclass stops, the mirror of binding after
        // super.onStart.
        presenter.unbind()

        super.onStop()
    }

    override fun onRequestRefresh() {
        // Reruns the same load that binding starts.
        presenter.onRefreshRequested()
    }

    override fun setHeaderViewFrame(
            title: String,
            subtitle: String?,
            sourceResId: Int,
            isUploadedData: Boolean,
            menuItems: List<EgaPopupMenu.Item>,
            menuAction: (EgaPopupMenu.Item) -> Unit
    ) {
        findViewById<HuiActionHeaderViewFrame>(R.id.ega_detail_view_frame).apply {
            setupToolbar(this@CheckupDetailActivity)
            // Blank parts are dropped before joining. A practitioner "P" with source text "S"
            // gives "P\nS", and a null or blank practitioner leaves only "S".
            setupHeader(title, listOfNotBlank(subtitle, getString(sourceResId)).joinToString("\n"), menuItems, { menuAction(it) })
        }
    }

    override fun setNote(note: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_checkup_detail_comment).setValueOrHide(note)
    }

    /**
     * Hides the date row if `date` is `null` or blank.
     * Leaves out the `time` if it is `null` or blank.
     */
    override fun setDateTime(date: String?, time: String?) {
        if (date.isNullOrBlank()) {
            findViewById<EgaDetailViewTextRow>(R.id.ega_checkup_detail_date).isVisible = false
            return
        }

        // Only reached with a non-blank date.
        findViewById<EgaDetailViewTextRow>(R.id.ega_checkup_detail_date).apply {
            if (time.isNullOrBlank()) {
                setValue(date)
            } else {
                // With date "D" and time "T" the row reads "D - T " followed by the time suffix
                // string.
                setValue("$date - $time ${getString(R.string.ega_time_suffix)}")
            }
        }
    }

    override fun setInterval(interval: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_checkup_detail_interval).setValue(interval)
    }

    override fun setDescription(description: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_checkup__detail_description).setValue(description)
    }

    override fun onError(error: Throwable) {
        // Passes close() as the shared handler's callback, so that callback finishes this
        // activity.
        SharedErrorHandler.onError(supportFragmentManager, error, { close() })
    }

    override fun showCheckupEditSheet(checkupId: String) {
        BaseBottomSheetFragment.showBottomSheet(supportFragmentManager, CheckupEditBottomSheet.createInstance(checkupId))
    }

    override fun close() {
        finish()
    }

    override fun exportToCalendar(
        title: String,
        description: String,
        location: String,
        startTime: Long,
        endTime: Long,
        notifyTime: Long,
        isAllDayEvent: Boolean
    ): Boolean = try {
        // Returns true even when buildCalendarIntent yields null and nothing is started. False
        // comes only from ActivityNotFoundException, and the presenter turns that into an error
        // dialog.
        buildCalendarIntent(title, description, location, startTime, endTime, notifyTime, isAllDayEvent)
            ?.let { startActivity(it) }

        true
    } catch (e: ActivityNotFoundException) {
        Lumber.e(e) {
            calendarErrorMessage()
        }

        false
    }

    private fun calendarErrorMessage() = "Could not start calendar since there is no calendar app installed"

    /**
     * If a bottom sheet with this tag is present and its onBackPressed returns true, the press is
     * consumed there. Otherwise the default behaviour runs and the activity closes.
     */
    override fun onBackPressed() {
        (supportFragmentManager.findFragmentByTag("CheckupDetailActivityBottomSheet") as? BaseBottomSheetFragment)?.takeIf {
            // go back and don't close activity
            it.onBackPressed()
        } ?: super.onBackPressed()
    }

    companion object {
        fun createIntent(
            checkupId: String,
            context: Context,
            checkupType: CheckupType = CheckupType.MANUAL
        ): Intent {
            // The type travels as its enum name. It defaults to MANUAL when the caller gives none.
            return DetailActivityUtil.intent(checkupId, CheckupDetailActivity::class.java, context, checkupType.name)
        }
    }
}
