package com.ibm.health.ega.ui.timeline

/**
 * Payloads for partial rebinds of timeline-style list items.
 */
sealed class TimelinePayloadType {
    /** Rebind that closes the item's open swipe menu. */
    object CloseSwipeMenu : TimelinePayloadType()
}
