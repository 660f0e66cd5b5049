/*
 * Kinds of entries offered on the protocol selection screen, one per row.
 */
package com.ibm.health.epa.ui.protocol.selection

internal enum class ProtocolType {
    ACTION,
    DATA_EXPORT,
    STATISTICS
}
