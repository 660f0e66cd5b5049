/*
 * Mutable value holder for six channel settings, all supplied at construction.
 */
package de.eltavan.empathy.sdk

data class DataChannelParameters(
    var ordered: Boolean,
    var maxRetransmitTimeMs: Int,
    var maxRetransmits: Int,
    var protocol: String,
    var negotiated: Boolean,
    var id: Int
)
