package com.ibm.ega.android.medication.models.abda

import com.ibm.health.common.annotations.KeepFields

/**
 * Represents abda api medication infos like container information.
 *
 * @property pzn The PZN number of the medication.
 * @property longName The long version of the product name.
 * @property vendor The name of the vendor.
 * @property administrationFormShort The short version of the administration form.
 * @property administrationFormLong The long version of the administration form.
 * @property noOfUnits The number of units or to be more accurate the amount of units of a product pack.
 * @property unitType The quantity unit of the product pack. (e.g. TAB, PFR, ...)
 *
 */
data class AbdaMedicationInfo(
    val pzn: String,
    val longName: String? = null,
    val vendor: String? = null,
    val administrationFormShort: String? = null,
    val administrationFormLong: String? = null,
    val noOfUnits: String? = null,
    val unitType: String? = null
) : KeepFields
