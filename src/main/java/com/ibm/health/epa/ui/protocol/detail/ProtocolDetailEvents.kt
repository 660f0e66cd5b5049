/*
 * Declares the events for the protocol detail screen: base and document export events, plus
 * navigators for documents and protocols.
 */
package com.ibm.health.epa.ui.protocol.detail

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.epa.ui.document.navigator.DocumentNavigator
import com.ibm.health.epa.ui.navigator.ProtocolNavigator
import com.ibm.health.ui.consent.DocumentExportEvents

interface ProtocolDetailEvents : BaseEvents, DocumentExportEvents {
    val documentNavigator: DocumentNavigator
    val protocolNavigator: ProtocolNavigator
}
