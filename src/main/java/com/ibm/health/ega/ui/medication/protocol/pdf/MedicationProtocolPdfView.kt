/*
 * Callbacks the presenter uses to drive the PDF screen, combined with base events, bottom-sheet
 * delegation and loading display.
 */
package com.ibm.health.ega.ui.medication.protocol.pdf

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.LoadingView
import java.io.File

interface MedicationProtocolPdfView : BaseEvents, BottomSheetDelegate, LoadingView {

    fun setupPdfAttachment()

    fun showPDF(file: File)

    fun getYesString(): String

    fun onExportPdfReady()

}
