/*
 * Event contract between the export state and its fragment, adding nothing to BaseEvents.
 */
package com.ibm.health.epa.ui.protocol.list.dataexport

import com.ibm.health.common.android.utils.BaseEvents

interface ProtocolDataExportEvents : BaseEvents
