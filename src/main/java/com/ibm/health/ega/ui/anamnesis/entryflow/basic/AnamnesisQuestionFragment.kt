/*
 * Base screen for one anamnesis question shown inside a bottom sheet. It reads the form, section
 * and question ids from the fragment arguments and switches the bottom bar between loading,
 * continue text and OK, depending on loading and edit mode. Navigation, dismissal and dialogs all
 * go through the host bottom sheet. Subclasses supply the presenter, which uploads answers and
 * decides whether cancelling needs confirmation.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.basic

import android.content.Context
import android.os.Bundle
import android.view.View
import com.ibm.health.ega.ui.R.string.ega_continue
import com.ibm.health.ega.ui.anamnesis.entryflow.upload.AnamnesisUploadFragment
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ui.bottomsheet.BottomSheet.BottomBarState.Loading
import com.ibm.health.ui.bottomsheet.BottomSheet.BottomBarState.Ok
import com.ibm.health.ui.bottomsheet.BottomSheet.BottomBarState.Text
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.EgaDialog

/**
 * View implementation of a generic anamnesis question.
 * Meant to provide the following functionalities:
 *  - Provide basic functionality to all fragments i.e. setting the bottom bar to loading/continue.
 *  - Provide requested functionality that is shared between the fragments i.e. dialogs, screen state
 *
 */
abstract class AnamnesisQuestionFragment : BaseFragment(), BottomSheetDelegate, AnamnesisQuestionView {

    /**
     * Read by createBottomBarState; it changes only through setInEditMode, so an override of that
     * hook sees every change.
     */
    private var inEditMode: Boolean = false
    // Confirming uploads the collected answers
    override var dialog: EgaDialog = EgaDialog.Confirmation(positiveAction = { basicPresenter.uploadAnswer() })

    /**
     * Null when the fragment has no arguments or the key is absent; the same holds for the two ids
     * below.
     */
    override val formId: String? get() = arguments?.getString(EXTRA_FORM_LINK_ID)
    override val sectionId: String? get() = arguments?.getString(EXTRA_SECTION_LINK_ID)
    override val questionId: String? get() = arguments?.getString(EXTRA_QUESTION_LINK_ID)

    override fun dismissBottomSheet(requestRefresh: Boolean) {
        bottomSheet()?.dismissBottomSheet(requestRefresh)
    }

    override fun onBottomSheetDismissed() {
        bottomSheet()?.dismissBottomSheet(true)
    }

    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean = false
    /**
     * Cancelling asks for confirmation only when the presenter reports that some answer is filled
     * in.
     */
    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = basicPresenter.isSomethingFilled()

    override fun navigateBack() {
        bottomSheet()?.executeOnBottomSheetFragmentManager { fragmentManager ->
            val popped = fragmentManager.popBackStackImmediate()
            // popBackStackImmediate returns false when nothing is left to pop on the sheet's back
            // stack, so the whole sheet is dismissed and refreshed instead.
            if (!popped) {
                dismissBottomSheet(true)
            }
        }
    }

    override fun navigateToUpload() {
        bottomSheet()?.presentOnBottomSheet(AnamnesisUploadFragment.createInstance())
    }

    override fun setLoading(isLoading: Boolean) {
        bottomSheet()?.bottomBarState
        bottomSheetBarState(createBottomBarState(isLoading))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The bar starts out not loading: OK if edit mode was already set, otherwise the continue
        // text.
        bottomSheet()?.bottomBarState = createBottomBarState(false)
    }

    abstract val basicPresenter: AnamnesisQuestionPresenter<*>

    override val isInEditMode get() = inEditMode

    open fun setInEditMode(value: Boolean) {
        this.inEditMode = value
    }

    override fun setAddItemText(addItemText: String?) {
    }

    fun showDiscardDialog(executor: (Context) -> Unit) {
        showDialog(EgaDialog.DiscardChangesDialog(positiveAction = executor))
    }

    override fun showInEditMode() {
        bottomSheetBarState(Ok)
        setInEditMode(true)
        // In edit mode the upload confirmation is swapped for a discard-changes dialog with no
        // positive action passed.
        dialog = EgaDialog.DiscardChangesDialog()
    }

    /**
     * Loading wins over edit mode: true gives Loading even while editing; false gives Ok in edit
     * mode, else Continue.
     */
    private fun createBottomBarState(loadingState: Boolean) = if (loadingState) {
        Loading
    } else if (isInEditMode) {
        Ok
    } else {
        Text(getString(ega_continue))
    }

    companion object {
        const val EXTRA_FORM_LINK_ID = "EXTRA_FORM_LINK_ID"
        const val EXTRA_SECTION_LINK_ID = "EXTRA_SECTION_LINK_ID"
        const val EXTRA_QUESTION_LINK_ID = "EXTRA_QUESTION_LINK_ID"
    }
}
