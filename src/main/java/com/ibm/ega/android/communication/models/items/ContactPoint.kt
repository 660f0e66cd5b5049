package com.ibm.ega.android.communication.models.items

import com.ibm.health.common.annotations.KeepFields
import java.io.Serializable

/** A way to reach someone: [system] such as "PHONE" or "EMAIL" and its [value]. */
data class ContactPoint(
    val system: String?,
    val value: String?
) : KeepFields, Serializable
