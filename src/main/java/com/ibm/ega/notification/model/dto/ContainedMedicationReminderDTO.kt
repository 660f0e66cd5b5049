package com.ibm.ega.notification.model.dto

import com.ibm.ega.android.communication.models.items.MedicationDaytime

/**
 * [ContainedMedicationReminderDTO] representation to be delivered to server.
 */
internal data class ContainedMedicationReminderDTO(
    val daytime: MedicationDaytime,
    val minutesBeforeIntake: Int
) : ContainedDTO
