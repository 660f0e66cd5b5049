package com.ibm.health.ui.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ui.R
import java.io.File

/** Clears all files in this directory, recursively. */
fun File.clearDirectory() {
    // listFiles returns null for a non-directory or an I/O error, so nothing happens; the
    // directory itself stays and failed deletions are ignored.
    this.listFiles()?.forEach { file ->
        if (file.isDirectory) {
            file.deleteRecursively()
        } else {
            file.delete()
        }
    }
}

/**
 * Utility functions for file handling.
 */
object FileUtils {

    private fun noActivityMessage() = "No activity for sharing found"

    private fun getFileUri(context: Context, file: File): Uri {
        // The authority must match the FileProvider in the manifest and the file must lie in a
        // path it exposes, else this throws IllegalArgumentException.
        return FileProvider.getUriForFile(
            context.applicationContext,
            context.getString(R.string.ega_fileprovider_authority),
            file
        )
    }

    private fun createViewIntent(context: Context, file: File, mimeType: HuiMimeType): Intent {
        val uri = getFileUri(context, file)

        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, mimeType.mimeType)
        // Grants the receiving app read access to the file
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

        return intent
    }

    /** Returns whether there is a handler for viewing the [file] with the given [mimeType]. */
    fun canShowFile(context: Context, file: File, mimeType: HuiMimeType): Boolean {
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, the ones an
        // implicit startActivity can reach.
        return context.packageManager.queryIntentActivities(
            createViewIntent(context, file, mimeType),
            PackageManager.MATCH_DEFAULT_ONLY
        ).size > 0
    }

    /**
     * Opens an external activity in order to view a [file].
     */
    fun openFileInExternalViewer(
        context: Context,
        file: File,
        mimeType: HuiMimeType,
        requestCode: Int? = null,
    ) {
        // No handler is resolved here; startActivity throws ActivityNotFoundException when none
        // exists, which canShowFile can tell beforehand.
        context.launchIntent(
            createViewIntent(context, file, mimeType),
            requestCode
        )
    }

    /** Starts the share flow for a [file] of the given [mimeType]. */
    fun shareFile(activity: Activity, file: File, mimeType: String, resultCode: Int? = null) {
        activity.startShare(
            getFileUri(activity, file),
            mimeType = mimeType,
            chooser = true,
            requestCode = resultCode
        )
    }

    /**
     * Starts the share flow for a [zipFile].
     */
    fun shareZipFile(
        activity: Activity,
        zipFile: File
    ) = activity.startShare(
        getFileUri(activity, zipFile),
        mimeType = "application/zip",
        chooser = false,
        requestCode = null
    )

    /**
     * Opens a picker for creating a file.
     */
    fun openFileCreationPicker(fragment: Fragment, fileName: String, mimeType: String, requestCode: Int) {
        fragment.startActivityForResult(
            createFileCreationIntent(fileName, mimeType),
            requestCode,
        )
    }

    /**
     * Opens a picker for creating a file.
     */
    fun openFileCreationPicker(activity: FragmentActivity, fileName: String, mimeType: String, requestCode: Int) {
        activity.startActivityForResult(
            createFileCreationIntent(fileName, mimeType),
            requestCode,
        )
    }

    private fun createFileCreationIntent(
        fileName: String,
        mimeType: String,
    ): Intent {
        return Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            // CATEGORY_OPENABLE limits results to documents that can be opened as streams;
            // EXTRA_TITLE is only the suggested name.
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_TITLE, fileName)
            type = mimeType
        }
    }

    /**
     * Builds and fires a share intent.
     *
     * @param uri The URI to share
     * @param mimeType The MIME type to share
     * @param chooser Whether the chooser intent should be shown
     * @param requestCode If not null, result for the ACTIVITY_RESULT will contain this request code
     */
    private fun Activity.startShare(
        uri: Uri,
        mimeType: String,
        chooser: Boolean = true,
        requestCode: Int? = null
    ) {
        val shareIntent = ShareCompat.IntentBuilder.from(this)
            .setType(mimeType)
            .addStream(uri)
            .let {
                if (chooser) it.createChooserIntent() else it.intent
            }
            .apply {
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                if (requestCode == null) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

        // Without a handler no external app will read the file, so the cache is cleaned at once
        // instead of on resume.
        if (shareIntent.resolveActivity(packageManager) != null) {
            launchIntent(shareIntent, requestCode)
        } else {
            fileCleaner.cleanFilesInBackground()
            Lumber.d { noActivityMessage() }
        }
    }

    /** Launches the intent as an activity, optionally using a [requestCode] to receive a result via `onActivityResult`. */
    private fun Context.launchIntent(intent: Intent, requestCode: Int? = null) {
        // A requestCode only works with an Activity; for any other context nothing is launched in
        // that case.
        if (requestCode != null) {
            (this as? Activity)?.startActivityForResult(intent, requestCode)
        } else {
            startActivity(intent)
        }
        // Armed after launching so the shared file survives until the user returns and this app
        // resumes.
        fileCleaner.cleanFilesOnResume()
    }
}
