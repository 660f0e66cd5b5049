/*
 * Minimal contract: the presenter only needs to close the screen.
 */
package com.ibm.health.epa.ui.settings.pin.fail

import com.ibm.health.common.android.utils.BaseEvents

interface PukBlockedView : BaseEvents {

    fun close()
}
