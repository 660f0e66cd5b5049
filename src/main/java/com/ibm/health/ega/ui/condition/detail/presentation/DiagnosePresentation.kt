package com.ibm.health.ega.ui.condition.detail.presentation

/**
 * Carries display text for one diagnosis row in the condition list; every field is nullable.
 */
data class DiagnosePresentation(
  val practitioner: String?,
  val diagnoseTitle: String?,
  val diagnoseType: String?,
  val diagnoseCertainty: String?,
  val diagnoseBodySite: String?
) :
  ConditionListItem
