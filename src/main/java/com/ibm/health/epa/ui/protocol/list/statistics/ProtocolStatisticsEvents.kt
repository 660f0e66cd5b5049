/*
 * Adds one callback to BaseEvents that hands over an Intent used to request a token.
 */
package com.ibm.health.epa.ui.protocol.list.statistics

import android.content.Intent
import com.ibm.health.common.android.utils.BaseEvents

interface ProtocolStatisticsEvents : BaseEvents {
    fun requestToken(intent: Intent)
}
