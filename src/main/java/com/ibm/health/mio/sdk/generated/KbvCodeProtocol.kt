package com.ibm.health.mio.sdk.generated

/**
 * A KBV code system entry: its code and its display text.
 */
interface KbvCodeProtocol {
    val code: String
    val display: String
}
