/*
 * Carries an error reply's optional fields, all defaulting to null, as a Java-serializable value.
 */
package com.ibm.ega.android.communication.models.items

import java.io.Serializable

data class ErrorMessage(
    val code: Int? = null,
    val traceId: String? = null,
    val message: String? = null,
    val description: String? = null,
    val requestId: String? = null
) : Serializable
