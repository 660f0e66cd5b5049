package com.ibm.ega.medicationplanxml.usecase

import android.graphics.Bitmap

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.file.FileType
import com.ibm.ega.android.common.util.saveToFile
import com.ibm.ega.medicationplanxml.models.item.MedicationPlan
import com.ibm.ega.photo.sdk.ImageProcessing
import com.ibm.ega.photo.sdk.ImageProcessingProvider

import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Single
import io.reactivex.functions.Function

import java.io.File

/**
 * UseCase that handles functionality regarding the medication plan
 * @property medicationPlanUseCase interface to the medication plan use case
 */
class GenerateMedicationPlanBarcodeUseCase(
    private val medicationPlanUseCase: EgaGetMedicationPlanForDisplayUseCase,
    fileDirectory: File,
    private val imageSdk: ImageProcessing = ImageProcessingProvider.provideImageProcessing()
) : EgaGenerateMedicationPlanBarcodeUseCase {

    /**
     * mkdirs returns false when the directory already exists, and that result is ignored. The
     * directory is created again before each save, so one that was removed later is recreated.
     */
    private val outputDirectory = File(fileDirectory.path).let {
        it.mkdirs()
        it
    }

    /**
     * Images are rendered and written to files first, and the PDF is built from those files. The
     * intermediate image files stay in the output directory.
     */
    private fun exportPlanPdf(plan: MedicationPlan): File {
        val barcodes = renderBarcodes(plan)
        return saveBarcodeImages(plan.title, barcodes)
    }

    private fun generatePlanBarcodes(plan: MedicationPlan): List<Bitmap> {
        return renderBarcodes(plan)
    }

    /**
     * Uses the image processing SDK to generate a PDF file.
     * @return Single emitting a list with the PDF file of the medication plan or the error, empty if there is no plan
     */
    override fun export(): Single<List<Either<EgaError, File>>> =
        medicationPlanUseCase.getMedicationPlanForExport()
            .map(::exportPlanPdf)
            .map<Either<EgaError, File>> { pdf -> Either.Right(pdf) }
            .onErrorResumeNext(Function<Throwable, MaybeSource<Either<EgaError, File>>> { e ->
                Maybe.just(Either.Left(ErrorType.exception(e)))
            })
            .map { singlePdfOrError -> singlePdfOrError.wrapInList() }
            .switchIfEmpty(Maybe.just(emptyList()))
            .toSingle()

    /**
     * Unlike export, a missing plan or a failed lookup here ends the Single with an error.
     */
    override fun generateBarcode(): Single<List<Bitmap>> =
        medicationPlanUseCase.getMedicationPlanForDisplay()
            .map(::generatePlanBarcodes)

    /**
     * Export wraps its single Left or Right in a list. When there is no plan, the Maybe completes
     * empty and switchIfEmpty turns that into an empty list, so the Single always emits.
     */
    private fun <T, U> Either<T, U>.wrapInList(): List<Either<T, U>> = listOf(this)

    /**
     * Each barcode string becomes one 1024x1024 data matrix bitmap, in the same order as
     * plan.barcodes.
     */
    private fun renderBarcodes(plan: MedicationPlan): List<Bitmap> =
        plan.barcodes.map { imageSdk.generateDataMatrix(it, 1024, 1024) }

    private fun saveBarcodeImages(title: String, barcodes: List<Bitmap>): File {
        outputDirectory.mkdirs()
        // Each image file is named after its bitmap's generationId.
        return barcodes
            .map { File(outputDirectory, it.generationId.toString()).also { file -> it.saveToFile(file) } }
            .let { createPdfFile(it, title) }
    }

    /**
     * Creates PDF that merges all given images.
     * @param files List of File objects containing images
     * @return File object of generated PDF
     */
    private fun createPdfFile(files: List<File>, title: String): File {
        // The PDF is named after the plan title, so exporting a plan with the same title again
        // targets the same file.
        val out =
            File(outputDirectory, "$title.${FileType.PDF}")
        imageSdk.generatePdf(files, out)
        return out
    }
}
