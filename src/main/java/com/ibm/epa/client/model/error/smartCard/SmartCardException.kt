/*
 * An abstract middle layer that lets handlers catch these smart-card errors together as one type.
 */
package com.ibm.epa.client.model.error.smartCard

import com.ibm.epa.client.model.error.EpaException

abstract class SmartCardException(
    debugDescription: String? = null
) : EpaException(debugDescription)
