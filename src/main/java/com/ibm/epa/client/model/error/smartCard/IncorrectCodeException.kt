/*
 * Reports remainingAttempts as a generic Number, so readers must convert it themselves.
 */
package com.ibm.epa.client.model.error.smartCard

class IncorrectCodeException(
    val remainingAttempts: Number,
    debugDescription: String? = null
) : SmartCardException(debugDescription)
