/*
 * Serializable pairing of an optional Repeat schedule with an optional code concept, both
 * defaulting to null.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.health.common.annotations.KeepFields
import java.io.Serializable

data class Timing(
    val repeat: Repeat? = null,
    val code: CodeableConcept? = null
) : KeepFields, Serializable
