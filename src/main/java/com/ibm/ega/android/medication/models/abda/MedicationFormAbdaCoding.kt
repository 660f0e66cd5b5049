package com.ibm.ega.android.medication.models.abda

import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.health.epa.ui.common.xml.medicationdata.MedicationFormCoding

/**
 * An ABDA (IFA) administration form: its three-letter [code] and German [display] name. The codes
 * and names are the ones of [MedicationFormCoding], the one list of them in the app.
 */
class MedicationFormAbdaCoding private constructor(val code: String, val display: String) {

    fun toCoding(): Coding = Coding(system = MedicationForm.SYSTEM_MEDICATION_FORM_ABDA, code = code, display = display)

    companion object {
        /**
         * The form with exactly this code ("TAB"); throws IllegalArgumentException for any other.
         */
        fun valueOf(code: String): MedicationFormAbdaCoding = MedicationFormCoding.valueOf(code).toAbdaCoding()

        /**
         * The form whose display name is exactly [display] ("Tabletten"), or null.
         */
        fun fromDisplayOrNull(display: String): MedicationFormAbdaCoding? =
            MedicationFormCoding.values().find { it.display == display }?.toAbdaCoding()

        private fun MedicationFormCoding.toAbdaCoding() = MedicationFormAbdaCoding(name, display)
    }
}
