/*
 * Carries the allowed minLength and maxLength bounds alongside the optional description.
 */
package com.ibm.epa.client.model.error.smartCard

class PINLengthValidationException(
    val minLength: Int,
    val maxLength: Int,
    debugDescription: String? = null
) : SmartCardException(debugDescription)
