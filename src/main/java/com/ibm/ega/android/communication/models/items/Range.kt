package com.ibm.ega.android.communication.models.items

import com.ibm.health.common.annotations.KeepFields
import java.io.Serializable

/** A range between two quantities; either bound may be missing. */
data class Range(
    val low: Quantity?,
    val high: Quantity?
) : KeepFields, Serializable
