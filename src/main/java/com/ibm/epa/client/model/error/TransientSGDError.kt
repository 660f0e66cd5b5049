/*
 * Though it is named Error, it derives from EpaException, so Exception handlers catch it.
 */
package com.ibm.epa.client.model.error

class TransientSGDError(debugDescription: String? = null) : EpaException(debugDescription)
