/*
 * Shows one condition's details: period and duration rows, a list of diagnoses, a header with a
 * menu, and linked medical case tags. The presenter is created lazily from the "EntryId" extra and
 * egaDeps. It is bound in onStart and unbound in onStop, and it drives the screen by calling back
 * the ConditionDetailView methods. openDataPoolSelection ends the screen with a result for the
 * caller, and header configuration is forwarded to a DetailHeaderConfigurationDelegate.
 */
package com.ibm.health.ega.ui.condition.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.detailview.util.DetailActivityUtil
import com.ibm.health.ega.ui.condition.detail.adapter.DiagnoseRvAdapter
import com.ibm.health.ega.ui.condition.detail.presentation.ConditionDetailPresentation
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.medicalcase.detail.MedicalCaseDetailActivity
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseEntryLink
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseLinkBottomSheet
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.HuiMedicalCase
import com.ibm.health.ui.MedicalCaseEntryPresentation
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfiguration
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurationDelegate
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurer
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.listOfNotBlank

class ConditionDetailActivity : BaseActivity(),
    ConditionDetailView, DetailHeaderConfigurer {

    private val headerDelegate = DetailHeaderConfigurationDelegate()

    private val diagnoseAdapter = DiagnoseRvAdapter()
    /**
     * Lazy because getEntryId reads the launch intent, which is not yet available when fields are
     * initialised; the first use of presenter builds it and throws if the id is missing.
     */
    private val presenterLazy: Lazy<ConditionDetailPresenter> = lazy {
        val entryId = getEntryId()
        val conditionUseCase = egaDeps.condition.getConditionUseCase()
        val deleteConditionUseCase = egaDeps.condition.deleteConditionUseCase()
        val conditionDetailUseCase = egaDeps.condition.getConditionDetailUseCase()
        val schedulerProvider = egaDeps.schedulerProvider
        val insuranceChecker = egaDeps.insuranceChecker()
        ConditionDetailPresenter(
            entryId,
            schedulerProvider,
            conditionUseCase,
            deleteConditionUseCase,
            conditionDetailUseCase,
            insuranceChecker
        )
    }

    companion object {
        /**
         * The id has to reach the extras under "EntryId", the key getEntryId reads.
         */
        fun createIntent(conditionId: String, context: Context): Intent {
            return DetailActivityUtil.intent(
                conditionId, ConditionDetailActivity::class.java, context
            )
        }
    }

    private val presenter: ConditionDetailPresenter
        get() = presenterLazy.value

    /**
     * Throws IllegalStateException when there are no extras at all or the "EntryId" string is
     * absent.
     */
    private fun getEntryId(): String {
        val bundle = intent.extras
        return bundle?.getString("EntryId")
            ?: throw IllegalStateException("No id was passed to Condition DetailView")
    }

    override fun close() {
        finish()
    }

    override val medicalCaseContainer: View
        get() = findViewById<HuiMedicalCase>(R.id.ega_medical_case_container)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_condition_detail_activity)

        // The adapter field is attached once here; setConditionDetailPresentation later only
        // replaces its items, shown vertically in normal order.
        findViewById<RecyclerView>(R.id.ega_diagnose_rv).adapter = diagnoseAdapter
        findViewById<RecyclerView>(R.id.ega_diagnose_rv).layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )
    }

    override fun onRequestRefresh() {
        presenter.loadConditionAndMedicalCases()
    }

    override fun onStart() {
        super.onStart()
        // Binding here and unbinding in onStop limits presenter callbacks to the span in which the
        // screen is visible.
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun openDataPoolSelection(uncheckDataPool: DataPool) {
        // The data pool travels back as its JSON value under "DATA_POOL_UNCHECK"; setResult runs
        // before close so the result is already set when the activity finishes.
        Intent().also { intent ->
            Bundle().also { bundle ->
                bundle.putString("DATA_POOL_UNCHECK", uncheckDataPool.jsonValue())
                intent.putExtras(bundle)
            }
            setResult(Activity.RESULT_OK, intent)
        }
        close()
    }

    override fun setConditionDetailPresentation(diagnose: ConditionDetailPresentation) {
        // Period and duration each go through setValueOrHide; the diagnosis list replaces the
        // adapter's items wholesale.
        findViewById<EgaDetailViewTextRow>(R.id.ega_condition_period).setValueOrHide(diagnose.period)
        findViewById<EgaDetailViewTextRow>(R.id.ega_condition_duration).setValueOrHide(diagnose.duration)
        diagnoseAdapter.items = diagnose.diagnoseEntryList
    }

    override fun setDetailViewHeaderInfo(
        title: String,
        subtitle1: String,
        subtitle2ResId: Int,
        menuItems: List<EgaPopupMenu.Item>,
        menuAction: (EgaPopupMenu.Item) -> Unit
    ) {
        findViewById<HuiActionHeaderViewFrame>(R.id.ega_detail_view_frame).apply {
            setupToolbar(this@ConditionDetailActivity, true)
            // Subtitles are joined one per line, so "A" and a resource text "B" give the subtitle
            // "A\nB".
            setupHeader(
                title,
                listOfNotBlank(subtitle1, getString(subtitle2ResId)).joinToString("\n"),
                menuItems,
                menuAction
            )
        }
    }

    override fun showMedicalCaseLinkBottomSheet(entry: MedicalCaseEntryLink) {
        // The sheet is added over android.R.id.content, the window's root content view, and pushed
        // onto the back stack so Back removes it.
        supportFragmentManager
            .beginTransaction()
            .addToBackStack("BottomSheet")
            .setCustomAnimations(
                R.animator.ega_sheet_show,
                R.animator.ega_sheet_hide,
                R.animator.ega_sheet_show,
                R.animator.ega_sheet_hide
            )
            .add(
                android.R.id.content,
                MedicalCaseLinkBottomSheet.createInstance(entry),
                "BottomSheet"
            )
            .commit()
    }

    override fun showMedicalCaseTags(tags: List<MedicalCaseEntryPresentation>) {
        findViewById<HuiMedicalCase>(R.id.ega_medical_case_container).apply {
            // The container is made visible before the tags are set, and openMedicalCase is the
            // callback that receives a medical case id.
            visibility = View.VISIBLE
            setMedicalCaseTags(tags, ::openMedicalCase)
        }
    }

    /**
     * Opens the linked medical case in its own detail activity, leaving this screen on the back
     * stack.
     */
    private fun openMedicalCase(medicalCaseId: String) {
        startActivity(
            MedicalCaseDetailActivity.createIntent(
                medicalCaseId,
                this
            )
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
        // Forwarded unchanged, with the arguments in the same order, to headerDelegate.
        headerDelegate.configure(
            configuration,
            menuItems,
            menuItemActions,
            header,
            activity,
            listener
        )
    }

}
