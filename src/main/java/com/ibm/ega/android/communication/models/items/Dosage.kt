/*
 * Holds dosage timing, amount and instruction text, and can tell when the text matches a fixed set
 * of default phrases.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.health.common.annotations.KeepFields
import java.io.Serializable
import java.util.Locale

data class Dosage(
    val timing: Timing? = null,
    val doseQuantity: Quantity? = null,
    val patientInstruction: String? = null,
    val text: String? = null
) : KeepFields, Serializable {

    /**
     * returns true if the current [text] matches one of the "default" values
     */
    fun isDefaultDosage(): Boolean = text?.toLowerCase(Locale.ROOT) in defaultValues

    companion object {
        /**
         * Entries must be lowercase because the text is lowered with Locale.ROOT before the
         * lookup; a null text never matches.
         */
        private val defaultValues: List<String> = listOf("siehe hinweis", "siehe hinweistext", "siehe nächste zeile")
    }
}
