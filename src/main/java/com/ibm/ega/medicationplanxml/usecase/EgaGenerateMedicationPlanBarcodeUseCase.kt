package com.ibm.ega.medicationplanxml.usecase

import android.graphics.Bitmap

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable

import io.reactivex.Single

import java.io.File

/**
 * The medication plan's data matrix codes, as images to show and as a PDF export.
 */
interface EgaGenerateMedicationPlanBarcodeUseCase : Exportable<EgaError, File> {
    fun generateBarcode(): Single<List<Bitmap>>
}
