/*
 * Carries only an optional debugDescription, which defaults to null when omitted.
 */
package com.ibm.epa.client.model.error

class OperationDisposedException(
    debugDescription: String? = null
) : EpaException(debugDescription)
