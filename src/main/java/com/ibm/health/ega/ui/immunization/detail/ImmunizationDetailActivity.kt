/*
 * Shows one immunization entry: a lazily built presenter loads it and calls back into the view
 * setters to fill the rows and the header. The activity turns presenter requests into a bottom
 * sheet, error handling, closing or a calendar intent. The presenter is bound in onStart and
 * unbound in onStop, so it only drives the screen while it is started.
 */
package com.ibm.health.ega.ui.immunization.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.detailview.util.DetailActivityUtil
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.immunization.edit.ImmunizationEditBottomSheet
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow
import com.ibm.health.ui.errorhandling.SharedErrorHandler
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.buildCalendarIntent
import com.ibm.health.ui.util.listOfNotBlank

class ImmunizationDetailActivity : BaseActivity(), ImmunizationDetailView, BottomSheetActivity {

    companion object {

        fun createIntent(immunizationId: String, context: Context): Intent =
            DetailActivityUtil.intent(immunizationId, ImmunizationDetailActivity::class.java, context)

        private fun calendarUnavailableMessage() =
            "Could not start calendar since there is no calendar app installed"
    }

    /**
     * Built on first access, normally at the bind in onStart, so the intent extras are read only
     * then; a missing "EntryId" extra throws IllegalStateException instead of creating a
     * presenter.
     */
    private val presenterLazy = lazy {

        val immunizationId = intent.extras?.getString("EntryId")
            ?: error("No immunization id was passed to immunization DetailView")

        ImmunizationDetailPresenter(
            immunizationId,
            egaDeps.immunization.getImmunizationDetailPresentationUseCase(),
            egaDeps.immunization.saveAsImmunizationDataEntityUseCase(),
            egaDeps.immunization.deleteImmunizationUseCase(),
            egaDeps.schedulerProvider
        )

    }

    private val presenter: ImmunizationDetailPresenter by presenterLazy

    private fun findHeaderFrame() =
        findViewById<HuiActionHeaderViewFrame>(R.id.ega_detail_view_frame)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ega_immunization_detail_activity)
    }

    override fun setVaccineValue(value: String?) =
        findViewById<EgaDetailViewTextRow>(R.id.ega_immunization_detail_vaccine).setValueOrHide(value)

    override fun setDateValue(value: String?) =
        findViewById<EgaDetailViewTextRow>(R.id.ega_immunization_detail_date).setValueOrHide(value)

    override fun setLotNumberValue(value: String?) =
        findViewById<EgaDetailViewTextRow>(R.id.ega_immunization_detail_batch).setValueOrHide(value)

    override fun setImmunizationTypeValue(value: String?) =
        findViewById<EgaDetailViewTextRow>(R.id.ega_immunization_detail_type).setValueOrHide(value)

    override fun setDetailViewHeaderInfo(
        title: String,
        subtitle1: String,
        @StringRes subtitle2ResId: Int,
        menuItems: List<EgaPopupMenu.Item>,
        menuAction: (item: EgaPopupMenu.Item) -> Unit
    ) {
        findHeaderFrame().setupToolbar(this)
        // The description joins subtitle1 and the text of subtitle2ResId with a newline, and the
        // click listener passes each chosen popup item on to menuAction.
        findHeaderFrame().setupHeader(
            title = title,
            description = (listOfNotBlank(subtitle1, getString(subtitle2ResId))).joinToString("\n"),
            popupItems = menuItems,
            popupItemClickListener = PopupMenuItemAction(menuAction)
        )
    }

    override fun close() =
        finish()

    /**
     * Forwards each clicked popup item unchanged to the wrapped action.
     */
    private class PopupMenuItemAction(val action: (item: EgaPopupMenu.Item) -> Unit) :
        Function1<EgaPopupMenu.Item, Unit> {
        override fun invoke(item: EgaPopupMenu.Item) =
            action(item)
    }

    /**
     * Delegates to the presenter; if this runs before onStart, it also creates the presenter.
     */
    override fun onRequestRefresh() {
        presenter.onRefresh()
    }

    override fun onStart() {
        super.onStart()

        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding before super.onStop mirrors binding after super.onStart, which keeps presenter
        // callbacks within the started state.
        presenter.unbind()

        super.onStop()
    }

    override fun onError(error: Throwable) {
        // close is handed to the shared handler as its callback, so the handler can end this
        // screen.
        SharedErrorHandler.onError(supportFragmentManager, error, {
            close()
        })
    }

    override fun showImmunizationEditSheet(immunizationId: String) {
        BaseBottomSheetFragment.showBottomSheet(
            supportFragmentManager,
            ImmunizationEditBottomSheet.createInstance(immunizationId)
        )
    }

    override fun exportToCalendar(
        title: String,
        description: String,
        location: String,
        startTime: Long,
        endTime: Long,
        notifyTime: Long,
        isAllDayEvent: Boolean
    ): Boolean {

        // Returns true both when the intent starts and when buildCalendarIntent yields null and
        // nothing starts; any throwable, such as no activity to handle the intent, is logged and
        // reported as false.
        return try {
            buildCalendarIntent(title, description, location, startTime, endTime, notifyTime, isAllDayEvent)
                ?.let(::startActivity)
            true
        } catch (throwable: Throwable) {
            Lumber.e(throwable) { calendarUnavailableMessage() }
            false
        }
    }

    override fun onBackPressed() {
        // an open bottom sheet handles the back press first
        val bottomSheet =
            supportFragmentManager.findFragmentByTag("ImmunizationDetailActivityBottomSheet") as? BaseBottomSheetFragment
        // A null result, when no sheet with that tag is shown, or a false result falls through to
        // the default back handling.
        if (bottomSheet?.onBackPressed() == true) {
            return
        }
        super.onBackPressed()
    }
}
