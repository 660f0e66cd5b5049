/*
 * Holds one medication record as a serializable, storable value for the medication entry flow;
 * every field except medicationState has a default, so a record can be built from a state alone.
 */
package com.ibm.health.ega.ui.medication.entryflow

import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.health.ega.ui.common.persistence.StoreEntity
import java.io.Serializable
import org.threeten.bp.LocalDateTime

/**
 * The dateTime default is evaluated at each construction, while copy() keeps the source's dateTime
 * unless one is passed.
 */
data class MedicationEntity(
    val medicationId: String? = null,
    val medicationState: MedicationState,
    val dateTime: LocalDateTime = LocalDateTime.now(),
    val title: String = "",
    val prescriptionIsRequired: Boolean? = null,
    val manufacturer: String? = null,
    val dosageForm: MedicationForm? = null,
    val packageQuantity: String? = null,
    val quantityOfPackages: Double? = null,
    val ingredients: String? = null,
    val pharmaceuticalNumber: String? = null,
    val prescriber: String? = null,
    val pharmacy: String? = null,
    val note: String? = null,
    val unit: String? = null,
    val isFromDataService: Boolean = false,
    val unitPosition: Int? = null
) : StoreEntity, Serializable {
    companion object {

        /**
         * Built anew on each use, so its dateTime is the moment it is read.
         */
        val EMPTY get() = MedicationEntity(medicationState = MedicationState.CREATE)

        /**
         * As a const in the companion, this becomes a static field of MedicationEntity that Java
         * serialization reads; changing it makes earlier serialized instances fail to deserialize.
         */
        const val serialVersionUID = 1L

    }
}
