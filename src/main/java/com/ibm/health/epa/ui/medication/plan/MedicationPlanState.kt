/*
 * Holds a medication plan's content for display, loads extra drug data for a JSON list of PZN
 * strings, and writes the plan to a cache file for export. The content comes from the constructor
 * string or, when that is empty, from the plan use case keyed by the composition id. Both
 * medPlanContent and abdaData are observable flows that start as null. Export properties delegate
 * to a helper object, and getDocumentExportFile prefers the loaded flow value over the constructor
 * string.
 */
package com.ibm.health.epa.ui.medication.plan

import com.ensody.reactivestate.MutableValueFlow
import com.ensody.reactivestate.dispatchers
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.epa.client.model.document.MimeType
import com.ibm.health.common.gson.gson as appGson
import com.ibm.health.epa.ui.common.base.BaseEpaState
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.medication.plan.usecase.GetAbdaDataUseCase
import com.ibm.health.epa.ui.medication.plan.usecase.GetMedicationPlanUseCase
import com.ibm.health.epa.ui.util.toHuiMimeType
import com.ibm.health.ui.config.huiDeps
import com.ibm.health.ui.consent.DocumentExportStateMixin
import com.ibm.health.ui.consent.DocumentExportStateMixinExtra
import com.ibm.health.ui.consent.DocumentExportStateMixinExtraImpl
import com.ibm.health.ui.consent.DocumentExportType
import com.ibm.health.ui.util.FileProcessor
import com.ibm.health.ui.util.HuiMimeType
import com.ibm.health.ui.util.extension
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await
import java.io.File

class MedicationPlanState(
  scope: CoroutineScope,
  private val cacheDir: File,
  private val compositionId: String,
  private val medicationPlanContent: String,
  private val medicationPlanFileName: String,
  private val medicationPlanUseCase: GetMedicationPlanUseCase = baseEpaDeps.medication.getMedicationPlanUseCase(),
  private val abdaDataUseCase: GetAbdaDataUseCase = baseEpaDeps.medication.getAbdaDataUseCase(),
  private val gson: Gson = appGson,
  override val fileProcessor: FileProcessor = huiDeps.fileProcessor()
) :
  BaseEpaState<MedicationPlanEvents>(scope),
  DocumentExportStateMixin<MedicationPlanEvents>,
  DocumentExportStateMixinExtra {

  // Backs the export temp file and export type properties
  private val exportState = DocumentExportStateMixinExtraImpl()

  /**
   * Null until init sets the passed content or the asynchronous load finishes, so consumers must
   * handle null.
   */
  val medPlanContent = MutableValueFlow<String?>(null)
  /**
   * Stays null until getAbdaByAllPzn completes, and each later call overwrites the previous
   * result.
   */
  val abdaData = MutableValueFlow<String?>(null)

  override var exportDocumentTempFile: File?
    get() = exportState.exportDocumentTempFile
    set(value) {
      exportState.exportDocumentTempFile = value
    }

  override var exportDocumentType: DocumentExportType
    get() = exportState.exportDocumentType
    set(value) {
      exportState.exportDocumentType = value
    }

  /**
   * The plan file name also serves as the base name of the temp export file.
   */
  override val exportDocumentUri: String = this@MedicationPlanState.medicationPlanFileName
  override val exportDocumentMimeType: HuiMimeType = MimeType.XML.toHuiMimeType()

  init {
    // At least one source is required, since with both empty there is nothing to show. If both are
    // given, the passed content wins and no load is started.
    if (medicationPlanContent.isEmpty() && compositionId.isEmpty()) {
      throw IllegalStateException("No composition id or medication plan was passed to Medication Plan View")
    }
    if (medicationPlanContent.isNotEmpty()) {
      this.medPlanContent.value = medicationPlanContent
    } else {
      // Runs asynchronously, so medPlanContent stays null until execute returns.
      launch {
        this@MedicationPlanState.medPlanContent.value = medicationPlanUseCase.execute(this@MedicationPlanState.compositionId)
      }
    }
  }



  fun getAbdaByAllPzn(pznJson: String) {

    launcherScope.launch {

      // The TypeToken keeps the List<String> element type that erasure would drop; malformed JSON
      // throws inside this coroutine.
      val pznList = gson.fromJson<List<String>>(
        pznJson,
        object : TypeToken<List<String>>() {}.type
      )

      // The use case returns an RxJava 2 source, and await suspends on the IO dispatcher until it
      // emits, after which the result is assigned.
      abdaData.value = withContext(dispatchers.io) {
        abdaDataUseCase.execute(pznList).await()
      }

    }

  }

  override suspend fun getDocumentExportFile(): File {
    // For example, name plan with extension xml gives cacheDir/plan.xml, and a repeated export
    // overwrites that same file.
    val tempFile = File(
      cacheDir,
      "${this@MedicationPlanState.medicationPlanFileName}.${exportDocumentMimeType.extension}"
    )

    // use closes the stream even if copying fails. The constructor string is the fallback while
    // the asynchronous load has not finished.
    tempFile.outputStream().use { outputStream ->
      (medPlanContent.value ?: medicationPlanContent).byteInputStream().copyTo(outputStream)
    }

    return tempFile
  }

}
