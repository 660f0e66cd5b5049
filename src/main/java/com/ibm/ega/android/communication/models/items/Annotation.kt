package com.ibm.ega.android.communication.models.items

import com.ibm.health.common.annotations.KeepFields
import java.io.Serializable

/** A text note attached to a resource. */
data class Annotation(
    val text: String
) : KeepFields, Serializable
