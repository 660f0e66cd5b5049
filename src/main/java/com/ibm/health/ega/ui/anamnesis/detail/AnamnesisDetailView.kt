package com.ibm.health.ega.ui.anamnesis.detail

import com.ibm.ega.android.anamnesis.models.item.AnswerValue
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.anamnesis.detail.presentation.AnamnesisDetailPresentation
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionFragment
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.LoadingView
import java.io.File

/**
 * Contract for the anamnesis detail screen. It adds PDF export, section editing in bottom sheets
 * and answer formatting to the shared loading, dialog and event contracts. PDF export has its own
 * indicator, separate from the general loading view, and displayAnswerValue may return null.
 */
interface AnamnesisDetailView : BaseEvents, LoadingView, DialogView {

    /**
     * Call to show a loading indicator for pdf exports
     */
    fun togglePdfLoading(visible: Boolean)

    /**
     * Display the anamnesis questionnaire with answers
     */
    fun displayQuestions(detailPresentations: List<AnamnesisDetailPresentation>)

    /**
     * Closes the detail view
     */
    fun close()

    /**
     * Shows the generate PDF screen
     */
    fun showGeneratePdfBottomSheet()

    /**
     * Share the anamnesis questionnaire pdf file
     */
    fun sharePdfFile(file: File)

    /**
     * Open the pdf file of the anamnesis questionnaire
     */
    fun openPdfFile(file: File)

    /**
     * Start up a bottom sheet fragment displaying the form entry flow for a specific
     * anamnesis section from this detail view
     */
    fun displaySectionBottomSheet(anamnesisQuestionFragment: AnamnesisQuestionFragment)

    /**
     * Closes/dismisses any active bottom sheet flow
     */
    fun closeBottomSheet()

    /**
     * Returns a string presentation of the provided [AnswerValue]
     */
    fun displayAnswerValue(answerValue: AnswerValue): String?

    /**
     * Request user consent for the pdf and
     * execute the [onSuccess] callback if the user agrees.
     */
    fun requestPdfConsent(onSuccess: () -> Unit)
}
