/*
 * Holds a measured amount with an optional unit, code system and code, and turns it into display
 * text; the companion keeps code and system strings for dose quantities.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.ega.android.common.util.nullIfEmpty
import com.ibm.health.common.annotations.KeepFields
import java.io.Serializable

data class Quantity(
    val value: Double,
    val unit: QuantityUnit? = null,
    val system: String? = null,
    val code: String? = null
) : KeepFields, Serializable {

    /**
     * Weight, height, creatine and free text share one units-of-measure system; only the standard
     * unit uses a separate code system.
     */
    companion object {

        /* WEIGHT */

        const val CODE_DOSE_QUANTITY_WEIGHT = "kg"
        const val SYSTEM_DOSE_QUANTITY_WEIGHT = "http://unitsofmeasure.org"

        /* PATIENT HEIGHT */

        const val CODE_DOSE_QUANTITY_PATIENT_HEIGHT = "cm"
        const val SYSTEM_DOSE_QUANTITY_PATIENT_HEIGHT = "http://unitsofmeasure.org"

        /* CREATINE */

        const val CODE_DOSE_QUANTITY_CREATINE = "mg/dl"
        const val SYSTEM_DOSE_QUANTITY_CREATINE = "http://unitsofmeasure.org"

        /* FREE TEXT */

        const val SYSTEM_DOSE_QUANTITY_FREE_TEXT = "http://unitsofmeasure.org"

        /* STANDARD UNIT */

        const val SYSTEM_DOSE_QUANTITY_UNIT = "http://fhir.de/CodeSystem/kbv/s-bmp-dosiereinheit"
    }

    /**
     * Whole numbers drop the fraction, so 72.0 gives "72"; other values keep one decimal, so 72.34
     * gives "72.3".
     */
    val valueText: String
        get() = if (value % 1 == 0.0) value.toInt().toString() else "%.1f".format(value)

    /**
     * Built once at construction, not on each read. The unit part is left out when nullIfEmpty
     * yields null, so 72.0 with a unit value of "kg" gives "72 kg".
     */
    val text: String =
        listOfNotNull(valueText, unit?.value?.nullIfEmpty()).joinToString(separator = " ")
}
