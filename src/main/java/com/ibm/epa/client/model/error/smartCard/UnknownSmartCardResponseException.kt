/*
 * Keeps a required errorCode string beside the optional debugDescription.
 */
package com.ibm.epa.client.model.error.smartCard

class UnknownSmartCardResponseException(
    val errorCode: String,
    debugDescription: String? = null
) : SmartCardException(debugDescription)
