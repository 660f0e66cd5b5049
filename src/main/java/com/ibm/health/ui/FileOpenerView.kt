package com.ibm.health.ui

import android.app.Activity
import com.ibm.health.ui.util.FileUtils
import com.ibm.health.ui.util.HuiMimeType
import java.io.File

/**
 * Support for opening files.
 */
public interface FileOpenerView {

    /**
     * Ask the OS to launch a file chooser that allows the user to pick a target file.
     */
    public fun openFileCreationPicker(
        fileName: String,
        mimeType: String,
        requestCode: Int = FILE_CREATION_PICKER,
    )

    /**
     * Open a [file] with an external app that supports the [mimeType].
     *
     * @param requestCode Optional. The activity result code to identify the action the external
     * viewer takes.
     */
    public fun openFileInExternalViewer(
        file: File,
        mimeType: HuiMimeType,
        requestCode: Int? = null,
    ) {
        // The Activity comes from requireActivity(); a null requestCode is passed through
        // unchanged.
        FileUtils.openFileInExternalViewer(
            context = requireActivity(),
            file = file,
            mimeType = mimeType,
            requestCode = requestCode
        )
    }

    /**
     * Indicates whether a [mimeType] file can be opened.
     * For example this can be called before trying to open the file.
     *
     * @return True, when the file can be opened.
     */
    public fun canShowFile(
        file: File,
        mimeType: HuiMimeType,
    ): Boolean {
        // Both checks must pass, so a type listed in unsupportedTypes yields false even when
        // FileUtils reports a viewer.
        return FileUtils.canShowFile(requireActivity(), file, mimeType) && isSupportedType(mimeType)
    }

    /**
     * Return the underlying [android.app.Activity] for this view.
     */
    public fun requireActivity(): Activity

    private fun isSupportedType(mimeType: HuiMimeType): Boolean {
        return !unsupportedTypes.contains(mimeType)
    }

    public companion object {
        /**
         * Default request code for openFileCreationPicker; result handling can match against it.
         */
        public const val FILE_CREATION_PICKER: Int = 8642
        /**
         * Types canShowFile always rejects, whatever apps are installed.
         */
        private val unsupportedTypes: List<HuiMimeType> = listOf(HuiMimeType("image/tiff"))
    }
}
