package com.ibm.health.ui.filepicker

import android.app.Activity
import android.content.ClipData
import android.net.Uri
import com.ibm.health.common.logging.Lumber
import java.io.File

/**
 * Handles file picking operations
 */
class BaseFilePickerPresenter {

    /**
     * The view to bind actions to
     */
    private var view: FilePickerView? = null

    /**
     * Called on result of opening a file via [Intent.ACTION_GET_CONTENT]
     *
     * The result can either pick one or multiple files at the same time.
     * A single file is handled via [data], multiple files via [clipData]
     *
     * @param resultCode Result code
     * @param data Data
     * @param clipData Clip data
     */
    fun onFilePicked(resultCode: Int, data: Uri?, clipData: ClipData?) {
        when {
            // A single result is taken only when clipData is absent. If both are set, the multiple
            // branch wins.
            data != null && clipData == null -> handleSingleResult(resultCode, data)
            clipData != null -> handleMultipleResult(resultCode, clipData)
            else -> {
                // This is also reached when a cancelled picker returns no data, whatever the
                // result code.
                Lumber.e { "Error handling file picker result" }
            }
        }
    }

    /**
     * Removes the binding to the [view]
     */
    fun unbind() {
        view ?: return

        view = null
    }

    /**
     * Bind presenter to [view] by setting a reference to [view] to be used e.g. for data handling
     *
     * @param view View to bind presenter to
     */
    fun bind(view: FilePickerView) {
        this.view = view
    }

    /**
     * Handles pick of multiple files
     * Takes [data] and for each receives a [File]
     *
     * Lastly calls [FilePickerView.onFilesPicked] with the supported files if any exist
     *
     * @param resultCode Result code
     * @param data Clip data
     */
    private fun handleMultipleResult(resultCode: Int, data: ClipData) {
        if (resultCode != Activity.RESULT_OK) {
            Lumber.e { "Error handling multiple file picker result" }

            return
        }

        // With no bound view the result is dropped without a log.
        val view = this.view ?: return

        val files = mutableListOf<File>().apply {
            for (index in 0 until data.itemCount) {
                val item = data.getItemAt(index)

                // Every item is copied into outputDir before filtering, so unsupported files are
                // still created.
                add(view.createFile(item.uri, view.outputDir()))
            }
        }.filter { view.isSupportedFileType(it) }

        // The field is read again after the copies; if the view was unbound meanwhile, nothing is
        // delivered.
        val boundView = this.view

        when {
            // An empty list after filtering is logged, and onFilesPicked is not called.
            files.isEmpty() || boundView == null -> {
                Lumber.e { "No files selected via file picker" }
            }
            else -> boundView.onFilesPicked(files)
        }
    }

    /**
     * Handles pick of single file
     * Takes [data] and receives a [File] for it
     *
     * Lastly calls [FilePickerView.onFilePicked] if the file type is supported
     *
     * @param resultCode Result code
     * @param data Uri of the picked file
     */
    private fun handleSingleResult(resultCode: Int, data: Uri) {
        if (resultCode != Activity.RESULT_OK) {
            Lumber.e { "Error handling single file picker result" }

            return
        }

        val view = this.view ?: return

        // The file is created before the type check, so an unsupported file is still written to
        // outputDir.
        val file = view.createFile(data, view.outputDir())

        if (!view.isSupportedFileType(file)) {
            Lumber.e { "Unsupported file type" }

            return
        }

        view.onFilePicked(file)
    }

    /**
     * Nothing is done on a denied permission
     */
    fun permissionDenied() {}
}
