/*
 * Pairs two required quantities as numerator over denominator.
 */
package com.ibm.ega.android.medication.models.medication.item

import com.ibm.ega.android.communication.models.items.Quantity
import com.ibm.health.common.annotations.KeepFields

data class Ratio(val numerator: Quantity, val denominator: Quantity) : KeepFields
