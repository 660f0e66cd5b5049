package com.ibm.health.ui.filepicker

import android.net.Uri
import java.io.File

/**
 * View to handle file picking
 */
interface FilePickerView {

    /**
     * Should return file with [uri] included (if referable here)
     * Output directory is [outputDir] (if applicable)
     *
     * @param uri Uri of file
     * @param outputDir Directory to store file to
     * @return [File]
     */
    fun createFile(uri: Uri, outputDir: File): File

    /**
     * Indicates whether file is one of the supported types
     *
     * @param file File to check for type
     *
     * @return true if supported type
     */
    fun isSupportedFileType(file: File): Boolean

    /**
     * Passes a list of picked [files]
     */
    fun onFilesPicked(files: List<File>)

    /**
     * Passes a picked [file]
     */
    fun onFilePicked(file: File)

    /**
     * Should return output directory [File] where pick-related content can be stored
     *
     * @return [File]
     */
    fun outputDir(): File
}
