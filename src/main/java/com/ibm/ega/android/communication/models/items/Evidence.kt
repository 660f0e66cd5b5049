package com.ibm.ega.android.communication.models.items

import com.ibm.health.common.annotations.KeepFields
import java.io.Serializable

/** Supporting evidence of a condition: references to the resources that show it. */
data class Evidence(
    val detail: List<Reference>
) : KeepFields, Serializable
