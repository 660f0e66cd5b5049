/*
 * Builds an AppointmentDetailPresentation from one Appointment and a list of medical cases. It
 * reads the appointment's fields inside run and replaces a missing title, subtitle or source with
 * empty text or the unknown-source string.
 */
package com.ibm.health.ega.ui.appointment.presentation

import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.getSource
import com.ibm.health.ega.ui.common.util.isUpArrow
import com.ibm.health.ui.MedicalCaseEntryPresentation
import com.ibm.health.ui.util.toShortTimeString
import com.ibm.health.ui.util.toStandardDateString

class AppointmentDetailPresentationMapper {

  /**
   * Drops cases without a name, so the result can be shorter than the input list, and each kept
   * entry carries its case identifier.
   */
  private fun toMedicalCaseEntries(medicalCases: List<MedicalCase>) =
    medicalCases.mapNotNull { medicalCase -> medicalCase.name?.let { MedicalCaseEntryPresentation(medicalCase.identifier, it) } }

  fun toPresentation(
    appointment: Appointment,
    medicalCases: List<MedicalCase>
  ) = appointment.run {
    // Date and time stay null when start is missing. sourceIsUpArrow falls back to false when
    // there is no meta author.
    AppointmentDetailPresentation(
      sourceIsUpArrow = meta?.author?.isUpArrow ?: false,
      title = specialty.firstOrNull()?.text ?: "",
      subtitle = participant.firstOrNull()?.actor?.name?.text ?: "",
      sourceResId = meta?.author?.getSource() ?: R.string.ega_unknown,
      startDate = start?.toStandardDateString(),
      shortTime = start?.toShortTimeString(),
      type = appointmentType.text,
      comment = comment,
      medicalCases = toMedicalCaseEntries(medicalCases)
    )
  }
}
