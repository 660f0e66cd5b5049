/*
 * Callbacks the image presenter drives: dialogs, document opening, image display, sharing and
 * closing.
 */
package com.ibm.health.ega.ui.document.viewer.image

import com.ibm.health.ega.ui.document.open.DocumentOpenView
import com.ibm.health.ui.dialog.DialogView
import java.io.File

interface ImageViewerView : DialogView, DocumentOpenView {

    fun displayImage(file: File)
    fun shareImage()
    fun close()
}
