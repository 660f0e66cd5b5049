/*
 * Supplies PDF drawing, saving and processing helpers. The drawer and saver receive the
 * application as their context, and every call returns a new instance.
 */
package com.ibm.health.epa.ui.di

import android.app.Application

import com.ibm.health.epa.ui.common.pdf.EpaPdfDrawer
import com.ibm.health.epa.ui.common.pdf.EpaPdfSaver
import com.ibm.health.epa.ui.document.upload.type.pdf.EpaPdfProcessor

class EpaPdfDependencies(private val application: Application) {

    fun pdfDrawer() = EpaPdfDrawer(context = application)

    fun pdfSaver() = EpaPdfSaver(context = application)

    fun pdfProcessor() = EpaPdfProcessor()
}
