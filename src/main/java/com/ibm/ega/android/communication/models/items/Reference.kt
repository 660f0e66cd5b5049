package com.ibm.ega.android.communication.models.items

import com.ibm.health.common.annotations.KeepFields
import java.io.Serializable

/**
 * Wrapper for [reference] and [display] attribute.
 * [reference] either has a prefix "#" and a contained resources' [id] or
 * a resources [id] with a [Resource.type], which is separated by a slash "/"
 */
data class Reference(val reference: String? = null, val display: String? = null) : KeepFields, Serializable {

    companion object {
        const val FHIR_CONTAINED_PREFIX = "#"
    }

    val id: String?
        get() = reference?.let {
            // "#abc" gives "abc" and "Patient/123" gives "123"; a value with no slash is returned
            // whole.
            if (it.startsWith(FHIR_CONTAINED_PREFIX)) it.removePrefix(FHIR_CONTAINED_PREFIX) else it.substringAfterLast(
                "/"
            )
        }
}
