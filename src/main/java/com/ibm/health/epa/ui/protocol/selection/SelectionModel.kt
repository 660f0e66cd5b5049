/*
 * Holds one selection row's type, its texts and its tap action.
 */
package com.ibm.health.epa.ui.protocol.selection

internal data class SelectionModel(val type: ProtocolType, val title: String, val body: String, val onClick: () -> Unit)
