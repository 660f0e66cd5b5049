package com.ibm.ega.android.communication.models.items

import com.ibm.health.common.annotations.KeepFields

/**
 * A concept given by codings and/or a text. Wrappers forward both members to a wrapped concept.
 */
interface CodeableConcept : KeepFields {
    val coding: List<Coding>
    val text: String?

    /** Empty when it has neither a non-empty coding nor a text. */
    fun isEmpty(): Boolean = coding.all { it.isEmpty } && text.isNullOrEmpty()
}
