package com.ibm.health.ega.ui.medication.model

import com.ibm.ega.android.communication.models.items.MedicationDaytime
import java.io.Serializable

/**
 * Serializable so it can be stored whole, so each field's type must be Serializable too.
 */
data class ActiveCompositionTracking(
    val compositionId: String,
    val daytimesToConfirm: ArrayList<MedicationDaytime>, //Must be ArrayList for serialization
    val itemsToConfirm: ArrayList<ActiveMedicationItem> //Must be ArrayList for serialization
) : Serializable
