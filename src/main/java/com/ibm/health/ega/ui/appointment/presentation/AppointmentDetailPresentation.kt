/*
 * Holds the display-ready fields of one appointment's detail view, where sourceResId is a string
 * resource and medicalCases are the entries to list.
 */
package com.ibm.health.ega.ui.appointment.presentation

import androidx.annotation.StringRes
import com.ibm.health.ui.MedicalCaseEntryPresentation

data class AppointmentDetailPresentation(
  val sourceIsUpArrow: Boolean,
  val title: String,
  val subtitle: String,
  @StringRes val sourceResId: Int,
  val startDate: String?,
  val shortTime: String?,
  val type: String,
  val comment: String?,
  val medicalCases: List<MedicalCaseEntryPresentation>
)
