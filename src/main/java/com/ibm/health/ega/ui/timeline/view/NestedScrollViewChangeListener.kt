/*
 * Turns each scroll change of a NestedScrollView into a bit mask of the edges it can no longer
 * scroll past and publishes it on an Rx PublishSubject. Subscribers only receive masks emitted
 * after they subscribe.
 */
package com.ibm.health.ega.ui.timeline.view

import androidx.core.widget.NestedScrollView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class NestedScrollViewChangeListener : NestedScrollView.OnScrollChangeListener {
    companion object {
        const val TOP_REACHED = 1
        /**
         * The flags are distinct bits 1, 2, 4 and 8, so a view resting at both top and bottom
         * emits 3.
         */
        const val BOTTOM_REACHED = TOP_REACHED shl 1
        const val LEFT_REACHED = BOTTOM_REACHED shl 1
        const val RIGHT_REACHED = LEFT_REACHED shl 1
    }

    private val scrollEdgeSubject = PublishSubject.create<Int>()

    override fun onScrollChange(
        nestedScrollView: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        var state = 0
        if (!nestedScrollView.canScrollVertically(-1)) {
            state = state or TOP_REACHED
        }
        if (!nestedScrollView.canScrollVertically(1)) {
            state = state or BOTTOM_REACHED
        }
        if (!nestedScrollView.canScrollHorizontally(-1)) {
            state = state or LEFT_REACHED
        }
        if (!nestedScrollView.canScrollHorizontally(1)) {
            state = state or RIGHT_REACHED
        }

        scrollEdgeSubject.onNext(state)
    }

    /**
     * hide() exposes the subject as a plain Observable, so callers cannot push values into it.
     */
    val observable: Observable<Int>
        get() = scrollEdgeSubject.hide()
}
