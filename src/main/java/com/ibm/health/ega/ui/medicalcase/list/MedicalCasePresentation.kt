/*
 * Models a list row as either a medical case with ready-to-show strings or an error row whose
 * refresh action defaults to doing nothing.
 */
package com.ibm.health.ega.ui.medicalcase.list

sealed class MedicalCasePresentation {
  data class MedicalCase(
    val identifier: String,
    val title: String,
    val subtitle: String,
    val count: String
  ) : MedicalCasePresentation()

  data class ErrorPresentation(
    val refreshAction: () -> Unit = {}
  ) : MedicalCasePresentation()
}
