/*
 * Shows a bottom sheet with a loading animation while the presenter uploads the chosen documents,
 * then acts on the outcome. The presenter is created lazily from egaDeps, bound in onStart and
 * unbound in onStop. The presenter drives the screen through the MultiUploadView methods. On
 * success it closes the sheet and opens the documents tab. On failure it shows a dialog and pops
 * the sheet's back stack. A dismissed sheet is forwarded to the presenter so it can clean up.
 */
package com.ibm.health.ega.ui.document.entryflow.multiupload

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.model.KeyPath
import com.ibm.health.contract.HealthEngineActivity
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.util.setViewColor

internal class MultiUploadFragment : BaseFragment(), MultiUploadView, BottomSheetDelegate {

    private val presenter by lazy {
        MultiUploadPresenter(
            egaDeps.document.createOrUpdateDocumentUseCase(),
            egaDeps.document.store(),
            egaDeps.schedulerProvider
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.ega_document_multiple_upload_fragment, container, false)

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    override fun shouldShowConfirmationAlertBeforeCancelling() = true

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean = false

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The sheet wraps its content and its bar already shows Loading when the view exists,
        // before the presenter is bound in onStart.
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        bottomSheetBarState(BottomSheet.BottomBarState.Loading)
        bindLoadingAnimation()
    }

    /**
     * Recolours two layers of the Lottie graphic, addressed by KeyPath, to theme colours. Nothing
     * happens if the fragment has no context or the graphic is not found.
     */
    private fun bindLoadingAnimation() {
        context?.let { context ->
            (view?.findViewById<LottieAnimationView>(R.id.ega_multi_upload_loading_graphic))?.setViewColor(
                context,
                KeyPath("upload_files_front", "UI03"),
                R.color.ega_hui_onBrandAccentDark
            )
            (view?.findViewById<LottieAnimationView>(R.id.ega_multi_upload_loading_graphic))?.setViewColor(
                context,
                KeyPath("upload_files_bg", "Action01"),
                R.color.ega_hui_infoLight
            )
        }
    }

    override fun navigateBack() {
        // Pops the back stack of the fragment manager behind the sheet, and does nothing when no
        // bottom sheet is attached.
        bottomSheet()?.executeOnBottomSheetFragmentManager {
        it.popBackStack()
    } }

    /**
     * Only acts when hosted by a HealthEngineActivity. The tab is chosen by the localized title of
     * the DOCUMENT timeline filter.
     */
    override fun navigateToDocumentsTab() {
        ((activity as? HealthEngineActivity))?.navigateToTab(getString(TimelineFilter.DOCUMENT.titleStringRes))
    }

    override fun dismissBottomSheet(requestRefresh: Boolean) {
        bottomSheet()?.dismissBottomSheet(requestRefresh)
    }

    /**
     * Dialogs appear only when the context implements DialogView, otherwise nothing is shown.
     * requireContext throws if the fragment is detached.
     */
    override fun showFileTooLargeError() {
        (requireContext() as? DialogView)?.showDialog(
            EgaDialog.Message(
                titleRes = R.string.ega_file_size_to_large_alert_title,
                messageRes = R.string.ega_file_size_to_large_alert_message
            )
        )
    }

    override fun showTimeoutError() {
        (requireContext() as? DialogView)?.showDialog(
            EgaDialog.Message(
                messageRes = R.string.ega_error_internet_connection_message
            )
        )
    }

    companion object {

        fun createInstance() = MultiUploadFragment()
    }
}
