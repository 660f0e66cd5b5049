/*
 * Turns engine-level failures into user responses. A critical error gets a response whose positive
 * action requests an app logout with the error's code. The two data export exceptions get
 * technical error message dialogs. For any other throwable this handler returns null.
 */
package com.ibm.health.engine.errorhandling

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.ibm.health.contract.contractDeps
import com.ibm.health.engine.R
import com.ibm.health.engine.settings.dataexport.DataExportFileException
import com.ibm.health.engine.settings.dataexport.DataExportShareException
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.errorhandling.CriticalErrorResponse
import com.ibm.health.ui.errorhandling.CriticalException
import com.ibm.health.ui.errorhandling.ErrorHandler
import com.ibm.health.ui.errorhandling.ErrorResult
import com.ibm.health.ui.errorhandling.dialogShouldBeCancelable
import com.ibm.health.ui.errorhandling.getButtonAction
import com.ibm.health.ui.errorhandling.getNegativeButtonText

object EngineErrorHandler: ErrorHandler {

    /**
     * Every critical error gets this same response. The lambda is only stored, so the logout
     * request runs when the positive action fires, not during this call.
     */
    override fun onCriticalError(criticalException: CriticalException, errorResult: ErrorResult): CriticalErrorResponse {
        return CriticalErrorResponse.ContinueWithCustomPositiveAction { contractDeps.healthEngine.onAppLogoutRequest(errorResult.code) }
    }

    override fun provideErrorDialog(throwable: Throwable, positiveAction: (() -> Unit)?, negativeAction: (() -> Unit)?): EgaDialog? {
        // This is computed once from which actions were passed in and is shared by both dialog
        // branches.
        val allowCancel = dialogShouldBeCancelable(positiveAction, negativeAction)
        // Both branches share the technical title and the button wiring. They differ only in the
        // message: one for a failure to share the export, one for a failure to save the export
        // file.
        return when(throwable) {
            is DataExportShareException -> {
                EgaDialog.Message(
                        titleRes = R.string.ega_error_app_technical_title,
                        messageRes = R.string.engine_settings_export_error_message,
                        positiveAction = positiveAction.getButtonAction(),
                        negativeAction = negativeAction.getButtonAction(),
                        negativeButtonText = negativeAction.getNegativeButtonText(),
                        isCancelable = allowCancel
                )
            }
            is DataExportFileException -> {
                EgaDialog.Message(
                        titleRes = R.string.ega_error_app_technical_title,
                        messageRes = R.string.engine_alert_export_save_error_message,
                        positiveAction = positiveAction.getButtonAction(),
                        negativeAction = negativeAction.getButtonAction(),
                        negativeButtonText = negativeAction.getNegativeButtonText(),
                        isCancelable = allowCancel
                )
            }
            else -> null
        }
    }
}
