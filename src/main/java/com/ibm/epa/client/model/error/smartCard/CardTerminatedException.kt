/*
 * Can be caught as SmartCardException or, more broadly, as EpaException.
 */
package com.ibm.epa.client.model.error.smartCard

class CardTerminatedException(
    debugDescription: String? = null
) : SmartCardException(debugDescription)
