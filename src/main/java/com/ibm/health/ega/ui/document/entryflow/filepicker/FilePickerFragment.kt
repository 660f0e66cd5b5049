/*
 * Adapts the base file picker to documents: a picked Uri becomes a local file under the activity's
 * cache folder "docs/", and support is checked per file.
 */
package com.ibm.health.ega.ui.document.entryflow.filepicker

import android.net.Uri
import com.ibm.ega.document.file.FileDescriptor
import com.ibm.ega.document.file.isSupportedFileType
import com.ibm.health.ui.filepicker.BaseFilePickerFragment
import java.io.File

abstract class FilePickerFragment : BaseFilePickerFragment(){

    /**
     * Fails with IllegalStateException when the fragment has no activity.
     */
    override fun createFile(uri: Uri, outputDir: File): File =
        activity?.let { FileDescriptor.from(uri, it, outputDir).file }
            ?: throw IllegalStateException("Cannot create selected file from data")

    override fun isSupportedFileType(file: File) = file.isSupportedFileType()

    override fun outputDir() = File(activity?.cacheDir, "docs/")
}
