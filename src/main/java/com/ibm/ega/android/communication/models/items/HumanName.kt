/*
 * Holds a person's name parts, all optional and null by default; given and prefix allow several
 * entries.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.health.common.annotations.KeepFields
import java.io.Serializable

data class HumanName(
    val family: String? = null,
    val given: List<String>? = null,
    val prefix: List<String>? = null,
    val text: String? = null
) : KeepFields, Serializable
