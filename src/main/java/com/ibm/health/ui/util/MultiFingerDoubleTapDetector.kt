/*
 * Runs a callback when two taps, each made with exactly the set number of fingers, occur close
 * enough together. A tap counts when a finger lifts while that many pointers are down. A press
 * more than timeoutMs after the pending tap discards it.
 */
package com.ibm.health.ui.util

import android.view.MotionEvent

/**
 * A multi-finger double tap detector that can be attached to the onTouchEvent method of an Activity or a View
 */
class MultiFingerDoubleTapDetector(
    private val fingers: Int = 3,
    private val timeoutMs: Long = 300,
    private val action: () -> Unit
) {

    /**
     * Zero means no first tap is pending; otherwise this is the event time of the first tap's
     * lift.
     */
    private var lastTapTime = 0L

    fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            when (it.actionMasked) {
                MotionEvent.ACTION_POINTER_DOWN -> {
                    // For example, a lift at 1000 and a press at 1400 with a 300 ms timeout resets
                    // the pending tap.
                    if (event.eventTime - lastTapTime > timeoutMs) {
                        lastTapTime = 0
                    }
                }
                MotionEvent.ACTION_POINTER_UP -> {
                    if (event.pointerCount == fingers) {
                        if (lastTapTime == 0L) {
                            lastTapTime = event.eventTime
                        } else {
                            lastTapTime = 0
                            action()
                        }
                    }
                }
            }
        }
        // Reports the event as consumed only while the expected number of fingers touch the
        // screen.
        return event?.pointerCount == fingers
    }
}
