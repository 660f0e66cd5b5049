/*
 * Runs as a scheduled job that waits for the delay in its extras, then clears the clipboard if the
 * current clip carries the named label, and marks the job finished.
 */
package com.ibm.health.ega.ui.common.services

import android.app.job.JobParameters
import android.app.job.JobService
import android.os.Handler
import com.ibm.health.ega.ui.common.util.ClipboardHelper
import com.ibm.health.ega.ui.di.egaDeps

class RemoveTextFromClipboardService : JobService() {

    private fun deleteLabelTextAndFinish(
        service: RemoveTextFromClipboardService,
        parameters: JobParameters?,
        label: String?
    ) {
        // A null or unknown label matches no entry, so nothing is deleted, but the job still
        // finishes.
        ClipboardHelper.ClipboardLabel.values()
            .firstOrNull { it.name == label }
            ?.let { egaDeps.app.clipboardHelper.deleteText(it) }

        // Passing false tells the scheduler not to reschedule this job.
        service.jobFinished(parameters, false)
    }

    companion object {
        const val PARAM_LABEL = "EGA_LABEL_PARAM"
        const val PARAM_DELAYED = "EGA_DELAYED_PARAM"

        const val JOB_ID = 1
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        val extras = params?.extras
        val label = params?.extras?.getString(PARAM_LABEL)
        // A missing delay reads as 0, so the deletion is posted at once.
        val delayed = extras?.getLong(PARAM_DELAYED) ?: 0L
        Handler().postDelayed({
            deleteLabelTextAndFinish(
                this@RemoveTextFromClipboardService,
                params,
                label
            )
        }, delayed)
        // Returning true keeps the job active until jobFinished runs in the posted callback.
        return true
    }


    override fun onStopJob(params: JobParameters?): Boolean {
        // Returning true asks the scheduler to reschedule a job stopped before it finished.
        return true
    }
}
