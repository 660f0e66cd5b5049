/*
 * Wraps an InactivityException so motion timeouts get their own error dialog.
 */
package com.ibm.health.epa.ui.common.errorhandling

import com.ibm.epa.client.model.error.InactivityException

class MotionEntropyTimeoutException(throwable: InactivityException) : Throwable(throwable)
