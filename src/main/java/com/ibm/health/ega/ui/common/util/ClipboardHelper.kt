package com.ibm.health.ega.ui.common.util

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.common.services.RemoveTextFromClipboardService
import java.util.concurrent.TimeUnit

/**
 * Class handling all clipboard based actions.
 * It uses a [JobScheduler] to handle delayed deletion.
 */
class ClipboardHelper(private val context: Context) {
    /**
     * Both services are fetched once, when the helper is created.
     */
    private val jobScheduler: JobScheduler =
        context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
    private val clipboardManager: ClipboardManager =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    /**
     * Represents a label that can be found inside the text in the clipboard.
     */
    enum class ClipboardLabel {
        EGA_FINGERPRINT
    }

    /**
     * Clear the clipboard of all values that have a label.
     */
    fun clearAll() {
        // Each label's deleteText may replace the whole primary clip.
        ClipboardLabel.values()
            .forEach { deleteText(it) }
    }

    /**
     * Copies some [text] into the clipboard and labels it with a [label]
     * if [delayedDeletion] is set, a job is sent to the job scheduler that deletes this [text]
     * from the clipboard after the given delay.
     *
     * @param label [ClipboardLabel] the clipboard label for this entry
     * @param text the text to store into the clipboard
     * @param delayedDeletion [delayedDeletion] in seconds when to delete the [text] from
     * the clipboard  [clipboardManager].
     */
    fun copyText(
        label: ClipboardLabel,
        text: String,
        delayedDeletion: Long? = null
    ) {
        // The label name becomes the clip label; deleteText matches against it later.
        clipboardManager.setPrimaryClip(
            ClipData.newPlainText(
                label.name,
                text.subSequence(0, text.length)
            )
        )
        // The delay is in seconds; no delay means the clip stays.
        delayedDeletion?.let { deletion -> scheduleDelayedDeletion(label, deletion) }
    }

    /**
     * Deletes the PrimaryClip in [clipboardManager] which matches a given [label].
     * A clip under another label, e.g. one the user copied since, stays.
     *
     * @param label the [ClipboardLabel] to delete inside the clipboard [clipboardManager]
     */
    fun deleteText(label: ClipboardLabel) {
        // With no primary clip there is nothing to replace.
        clipboardManager.primaryClipDescription?.let {
            if (it.label == label.name) {
                Lumber.d { buildDeleteMessage(label) }
                // The clip is overwritten with an empty plain-text clip under an empty label.
                clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""))
            }
        }
    }

    private fun buildDeleteMessage(label: ClipboardLabel) = "Deleting ${label.name} from clipboard."

    /**
     * Seconds become milliseconds for the service, e.g. 30 s gives 30000 ms.
     */
    private fun scheduleDelayedDeletion(label: ClipboardLabel, delayedDeletion: Long) {
        val bundle = PersistableBundle()
        bundle.putString(RemoveTextFromClipboardService.PARAM_LABEL, label.name)
        bundle.putLong(
            RemoveTextFromClipboardService.PARAM_DELAYED, TimeUnit.SECONDS.toMillis(delayedDeletion)
        )
        // A fixed JOB_ID means a newer schedule replaces a pending one, so only the latest copy's
        // deletion is kept.
        val job =
            JobInfo.Builder(
                RemoveTextFromClipboardService.JOB_ID,
                ComponentName(context, RemoveTextFromClipboardService::class.java)
            )
                .setOverrideDeadline(0)
                .setExtras(bundle)
                .build()
        jobScheduler.schedule(job)
    }
}
