/*
 * Lets the outer scroll view take nested pre-scrolls from a RecyclerView child before the child
 * scrolls. A downward drag moves this view while it can still scroll down. An upward drag moves it
 * once the recycler's first item sits flush at the recycler's top. Any other case, or a target
 * that is not a RecyclerView, goes to the default NestedScrollView handling.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class HuiRecyclerAwareNestedScrollView : NestedScrollView {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        val recycler = target as? RecyclerView

        if (recycler == null || !
            (canScrollDown(dy) || shouldConsumeUpScroll(dy, recycler))
        ) {
            super.onNestedPreScroll(target, dx, dy, consumed, type)
            return
        }
        scrollBy(0, dy)
        // Reports the whole vertical delta as consumed, so the recycler does not also scroll by
        // it.
        consumed[1] = dy
    }

    private fun shouldConsumeUpScroll(dy: Int, recycler: RecyclerView): Boolean =
        (dy < 0 && isRecyclerAtTop(recycler))

    private fun canScrollDown(dy: Int): Boolean =
        (dy > 0 && canScrollVertically(1))

    /**
     * Only a LinearLayoutManager can be checked; any other manager, or none, counts as not at the
     * top.
     */
    private fun isRecyclerAtTop(rv: RecyclerView): Boolean = rv
        .layoutManager
        .let { it as? LinearLayoutManager }
        ?.let { manager ->
            manager.findFirstVisibleItemPosition() == 0 && manager.findViewByPosition(0)?.top == 0
        } ?: false
}
