/*
 * Merges BaseEvents and DocumentExportEvents into one interface and adds no members of its own.
 */
package com.ibm.health.epa.ui.protocol.list.action

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.consent.DocumentExportEvents

interface ProtocolListEvents : BaseEvents, DocumentExportEvents
