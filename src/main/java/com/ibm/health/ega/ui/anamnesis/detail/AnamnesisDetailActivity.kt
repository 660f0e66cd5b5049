/*
 * Shows a saved anamnesis as an expandable list of questionnaire sections, with editing, deleting,
 * refreshing and a send-to-doctor PDF flow. The presenter is built lazily from the dependency
 * containers, bound in onStart and unbound in onStop. While bound, it drives the screen through
 * the AnamnesisDetailView callbacks: list content, loading state, errors, bottom sheets and
 * opening or sharing a PDF. The adapter passes row delete and edit clicks back to the presenter.
 * Bottom sheets are shown through the support fragment manager, and most are dismissed by looking
 * up the fragment tagged "BottomSheet".
 */
package com.ibm.health.ega.ui.anamnesis.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.anamnesis.models.item.AnswerValue
import com.ibm.ega.document.file.FileType
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.display
import com.ibm.health.ega.ui.anamnesis.detail.bottomsheet.AnamnesisDetailBottomSheet
import com.ibm.health.ega.ui.anamnesis.detail.presentation.AnamnesisDetailPresentation
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionFragment
import com.ibm.health.ega.ui.anamnesis.pdf.AnamnesisPdfBottomSheet
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.detailview.util.DetailActivityUtil
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.document.consent.DocumentConsentBottomSheet
import com.ibm.health.ui.HuiActionCard
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.HuiExpandableListView
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import com.ibm.health.ui.config.huiDeps
import com.ibm.health.ui.errorhandling.SharedErrorHandler
import com.ibm.health.ui.filepicker.FilePickerType
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.FileUtils
import com.ibm.health.ui.util.HuiMimeType
import com.ibm.health.ui.util.setAnimations
import java.io.File

class AnamnesisDetailActivity : BaseActivity(), AnamnesisDetailView, BottomSheetActivity {

    /**
     * Created on first access, which in practice is the bind call in onStart, because the
     * adapter's click lambdas and the PDF callbacks only touch it when they run.
     */
    private val presenter by lazy {
        AnamnesisDetailPresenter(
            anamnesisDetailPresentationMapper = egaDeps.anamnesis.detailPresentationMapper(),
            anamnesisInteractor = egaDeps.anamnesis.interactor(),
            questionnaireStore = egaDeps.anamnesis.questionnaireStore(),
            updateAnamnesisUseCase = egaDeps.anamnesis.updateAnamnesisUseCase(),
            getAndSaveUseCase = egaDeps.anamnesis.getAndSaveQuestionnaireUseCase(),
            getAndSaveResponse = egaDeps.anamnesis.getAndSaveResponseUseCase(),
            consentInteractor = egaDeps.communication.consentInteractor(),
            anamnesisPdfDrawer = egaDeps.anamnesis.pdfDrawer(),
            getAnamnesisQuestionnaire = egaDeps.anamnesis.getAnamnesisPdfPresentation(),
            pdfSaver = egaDeps.pdfSaver(),
            resourceProvider = huiDeps.resourceProvider,
            scheduler = egaDeps.schedulerProvider
        )
    }

    /**
     * Built when setupExpandList first reads it, and it inflates rows with this activity as its
     * Context.
     */
    private val adapter by lazy {
        AnamnesisDetailAdapter(
            { answer: Answer, answerValue: AnswerValue ->
                presenter.onDeleteAnswerValueAction(
                    answer,
                    answerValue
                )
            },
            { section ->
                presenter.onEditAction(section)
            },
            this
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A PDF sheet the system recreated hands its result to this screen's presenter again.
        supportFragmentManager.fragments.filterIsInstance<AnamnesisPdfBottomSheet>()
            .forEach { it.successCallback = { resultAction -> presenter.handleResultAction(resultAction) } }
        // The setup calls below use findViewById, so the layout must be set first; otherwise the
        // lookups find no view and the calls fail.
        setContentView(R.layout.ega_anamnesis_detail_activity)

        setupToolbar()
        setupExpandList()
        setupStageView()
    }

    override fun onStart() {
        super.onStart()
        // Binding in onStart and unbinding in onStop means the presenter only pushes to the view
        // while the screen is visible.
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    private fun setupExpandList() {
        findViewById<HuiExpandableListView>(R.id.ega_anamnesis_detail_expand_list).setAdapter(adapter)
    }

    private fun setupToolbar() {
        findViewById<HuiActionHeaderViewFrame>(R.id.ega_detail_view_frame).setupToolbar(this)
        // The menu has a single delete item, and a click is matched by its text resource; any
        // other item is ignored.
        findViewById<HuiActionHeaderViewFrame>(R.id.ega_detail_view_frame).setupHeader(
            popupItems = listOf(
                EgaPopupMenu.Item(R.string.ega_entry_delete_label, R.drawable.ega_common_delete)
            ),

            popupItemClickListener = {
                when (it.textRes) {
                    R.string.ega_entry_delete_label -> {
                        presenter.onDeleteAction()
                    }
                    else -> Unit
                }
            }
        )
    }

    private fun setupStageView() {
        // The stage card is placed as the header frame's bottom view, and tapping it starts the
        // send-to-doctor flow.
        findViewById<HuiActionHeaderViewFrame>(R.id.ega_detail_view_frame).setBottomView(
            findViewById<HuiActionCard>(R.id.ega_anamnesis_stage_view))
        findViewById<HuiActionCard>(R.id.ega_anamnesis_stage_view).setOnClickListener {
            presenter.onSendToDoctor()
        }
    }

    override fun displayQuestions(detailPresentations: List<AnamnesisDetailPresentation>) {
        adapter.displayAnamnesisPresentation(detailPresentations)
    }

    override fun onError(error: Throwable) {
        // The error dialog's positive action closes whichever bottom sheet is currently tagged
        // "BottomSheet".
        SharedErrorHandler.onError(
            fragmentManager = this.supportFragmentManager,
            throwable = error,
            positiveAction = {
                closeBottomSheet()
            }
        )
    }

    override fun setLoading(isLoading: Boolean) {
        super.setLoading(isLoading)
        // The list is hidden while loading and shown again afterwards.
        findViewById<HuiExpandableListView>(R.id.ega_anamnesis_detail_expand_list)
            .setVisibility(if (!isLoading) View.VISIBLE else View.GONE)
    }

    /** Bottom sheet handling **/
    override fun displaySectionBottomSheet(anamnesisQuestionFragment: AnamnesisQuestionFragment) {
        // The tag check keeps a second question sheet from stacking if the presenter asks again
        // while one is open. Adding it to the back stack lets Back remove it.
        if (this.supportFragmentManager.findFragmentByTag("ANAMNESIS_QUESTION_FRAGMENT_TAG") == null) {
            supportFragmentManager.beginTransaction()
                .addToBackStack("ANAMNESIS_QUESTION_FRAGMENT_TAG")
                .setAnimations()
                .add(
                    android.R.id.content,
                    AnamnesisDetailBottomSheet(anamnesisQuestionFragment),
                    "ANAMNESIS_QUESTION_FRAGMENT_TAG"
                )
                .commit()
        }
    }

    override fun closeBottomSheet() {
        // Does nothing if no fragment has this tag or if it is not a BottomSheet. The question
        // sheet uses a different tag, so this call does not find it.
        this.supportFragmentManager.findFragmentByTag("BottomSheet")?.let { fragment ->
            (fragment as? BottomSheet)?.dismissBottomSheet()
        }
    }

    override fun displayAnswerValue(answerValue: AnswerValue): String {
        // A value with no display text shows as an empty string.
        return answerValue.display() ?: ""
    }

    override fun close() {
        finish()
    }

    override fun onRequestRefresh() {
        presenter.onRefresh()
    }

    /**
     * Open pdf file in an external viewer
     */
    override fun openPdfFile(file: File) {
        openFileInExternalViewer(file, HuiMimeType(FilePickerType.PDF.mimeType))
    }

    override fun sharePdfFile(file: File) {
        FileUtils.shareFile(this, file, FileType.PDF.mimeType)
    }

    override fun togglePdfLoading(visible: Boolean) {
        // Calls the base setLoading directly and skips this class's override, so the list stays
        // visible while a PDF is being prepared.
        super.setLoading(visible)
    }

    /** Sending pdf's to doctor flow **/
    override fun requestPdfConsent(onSuccess: () -> Unit) {
        BaseBottomSheetFragment.showBottomSheet(
            supportFragmentManager,
            DocumentConsentBottomSheet().apply {
                this.setOnSuccess {
                    // The caller's callback runs first, and only then is the consent sheet
                    // dismissed.
                    onSuccess()
                    this@AnamnesisDetailActivity.supportFragmentManager.findFragmentByTag("BottomSheet")?.let { fragment ->
                        (fragment as? BottomSheet)?.dismissBottomSheet()
                    }
                }
            }
        )
    }

    override fun selectTab(tab: String?) {
        // Picks the BottomSheetActivity implementation of selectTab explicitly.
        super<BottomSheetActivity>.selectTab(tab)
    }

    override fun showGeneratePdfBottomSheet() {
        // This is the same result routing that onCreate reattaches to a PDF sheet the system
        // recreated.
        BaseBottomSheetFragment.showBottomSheet(
            supportFragmentManager,
            AnamnesisPdfBottomSheet.createInstance { resultAction ->
                presenter.handleResultAction(resultAction)
            }
        )
    }

    companion object {
        fun createIntent(context: Context): Intent {
            // Passes the fixed entryId "NONE" rather than the id of a real entry.
            return DetailActivityUtil.intent(
                entryId = "NONE",
                activityClass = AnamnesisDetailActivity::class.java,
                context = context
            )
        }
    }
}
