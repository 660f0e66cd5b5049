/*
 * Maps dosage data between the app model and its transfer object in both directions. Nested timing
 * and dose quantity go through their own injected converters. The two free-text fields are wrapped
 * with plainStringToBase64Value on the way out and read back via decoded on the way in, and any
 * null field stays null.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.DosageDTO
import com.ibm.ega.android.communication.models.items.Dosage
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DosageConverter @Inject constructor(private val quantityConverter: QuantityConverter,
                                          private val timingConverter: TimingConverter) : ModelConverter<DosageDTO, Dosage> {

    override fun from(objOf: Dosage) = with(objOf) {
        DosageDTO(
                timing = timing?.let { timingConverter.from(it) },
                doseQuantity = doseQuantity?.let { quantityConverter.from(it) },
                patientInstruction = patientInstruction?.plainStringToBase64Value(),
                text = text?.plainStringToBase64Value()
        )
    }

    override fun to(objFrom: DosageDTO): Dosage = with(objFrom) {
        Dosage(
                timing = timing?.let { timingConverter.to(it) },
                doseQuantity = doseQuantity?.let { quantityConverter.to(it) },
                patientInstruction = patientInstruction?.decoded,
                text = text?.decoded
        )
    }
}
