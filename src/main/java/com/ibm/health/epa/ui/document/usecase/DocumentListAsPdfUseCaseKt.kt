/*
 * Factory function named like the interface, so callers write DocumentListAsPdfUseCase(drawer,
 * saver) and receive a DocumentListAsPdfExporter.
 */
@file:JvmName("DocumentListAsPdfUseCaseKt")

package com.ibm.health.epa.ui.document.usecase

import com.ibm.health.epa.ui.common.pdf.EpaPdfSaver
import com.ibm.health.epa.ui.document.list.pdf.DocumentListPdfDrawer

internal fun DocumentListAsPdfUseCase(
    documentListPdfDrawer: DocumentListPdfDrawer,
    pdfSaver: EpaPdfSaver,
): DocumentListAsPdfUseCase = DocumentListAsPdfExporter(documentListPdfDrawer, pdfSaver)
