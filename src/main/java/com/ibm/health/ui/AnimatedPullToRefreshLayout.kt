/*
 * A FrameLayout that lets the user pull its second child, a RecyclerView, downward by raising that
 * list's top margin, then animates the margin back to zero on release. onInterceptTouchEvent
 * records where a touch starts and claims downward moves while the list is at its top.
 * onTouchEvent then drags the margin and, on release, checks whether the pull reached
 * overScrollRange. A scroll listener attached in onLayout keeps isAtTop and isAtBottom current and
 * reports when the list settles at its end. Both paging outcomes go to onPaginationType.
 */
package com.ibm.health.ui

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.ibm.health.ui.util.getDp

class AnimatedPullToRefreshLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attributeSet, defStyleAttr), AppBarLayout.OnOffsetChangedListener {
    /**
     * Y position of the last ACTION_DOWN; animateReset clears it to 0.
     */
    private var touchStartY: Float = 0F
    private var appBarOffset: Int = 0
    /**
     * Both flags are updated only by the scroll listener's onScrolled. They are true when the list
     * cannot scroll further up or down respectively.
     */
    private var isAtTop: Boolean = false
    private var isAtBottom: Boolean = false
    private var recyclerLayoutParams: MarginLayoutParams? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Receives onPageForward after a release beyond overScrollRange, and onPageBackward when
     * scrolling stops at the last item.
     */
    var onPaginationType: PaginationType? = null
    /**
     * Starts from a dimension resource, and every onLayout replaces it with the first child's
     * height.
     */
    private var overScrollRange =
        getDp(resources.getDimension(R.dimen.ega_timeline_list_over_scroll_range).toInt())

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean =
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartY = ev.y
                super.onInterceptTouchEvent(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                // Intercept only downward pulls while the list is scrolled to the top
                (ev.y - touchStartY).let {
                    // isAtTop only changes in onScrolled, so the list is also asked directly
                    // before it has scrolled once.
                    !(it < 0) && it > 0 && (isAtTop || (getChildAt(1) as? RecyclerView)?.canScrollVertically(-1) == false)
                }
            }
            else -> super.onInterceptTouchEvent(ev)
        }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The first child's height sets how far the list must be pulled to page forward. The
        // resource value is used only when there is no first child.
        overScrollRange = getChildAt(0)?.height
            ?: getDp(resources.getDimension(R.dimen.ega_timeline_list_over_scroll_range).toInt())
        val recycler: RecyclerView? = getChildAt(1) as? RecyclerView
        // Builds the listener only on the first layout and attaches it to whatever the second
        // child is at that moment; later layouts skip this block.
        scrollListener ?: kotlin.run {
            scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager != null) {
                        // Fires only when scrolling stops with the last item fully visible and the
                        // last scroll event left the list unable to scroll down.
                        if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1 && isAtBottom) {
                            onPaginationType?.onPageBackward()
                        }
                    }
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    isAtTop = !recyclerView.canScrollVertically(-1)
                    isAtBottom = !recyclerView.canScrollVertically(1)
                }
            }

            recycler?.addOnScrollListener(requireNotNull(scrollListener))

        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        appBarOffset = verticalOffset
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_MOVE -> {
                (event.y - touchStartY).let { yDistance ->
                    yDistance.toInt().takeIf { it < overScrollRange }?.let {
                        (getChildAt(1) as? RecyclerView)?.let {
                            recyclerLayoutParams = (it.layoutParams as MarginLayoutParams).apply {
                                topMargin = yDistance.toInt().coerceAtLeast(0)
                            }
                            it.layoutParams = recyclerLayoutParams
                        }
                    }
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                (event.y - touchStartY).toInt().apply {
                    // A short release animates back from the pulled distance. With range 200, a
                    // release at 250 calls onPageForward and animates the last margin to 0.
                    if (this < overScrollRange) {
                        animateReset((event.y - touchStartY).toInt().coerceAtLeast(0))
                    } else {
                        // Only ACTION_UP pages forward; ACTION_CANCEL just animates the list back.
                        if (event.action == MotionEvent.ACTION_UP) onPaginationType?.onPageForward()
                        // Animates from the list's current margin, or from overScrollRange when
                        // that margin can't be read.
                        animateReset(((getChildAt(1) as? RecyclerView)?.layoutParams as? MarginLayoutParams)?.topMargin ?: overScrollRange)
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    private fun animateReset(startValue: Int) {
        // Clearing the start point means later move distances count from 0 until the next
        // ACTION_DOWN records a new start.
        touchStartY = 0F
        ValueAnimator.ofInt(startValue, 0).apply {
            addUpdateListener {
                applyAnimatedMargin(this@AnimatedPullToRefreshLayout, it)
            }
        }.start()
    }

    companion object {
        /**
         * Writes each animated value into the list's top margin, and reassigns the layout params
         * so the change takes effect. Nothing happens when there is no RecyclerView child.
         */
        private fun applyAnimatedMargin(
            layout: AnimatedPullToRefreshLayout,
            valueAnimator: ValueAnimator
        ) {
            (layout.getChildAt(1) as? RecyclerView)?.let {
                (it.layoutParams as MarginLayoutParams).apply {
                    topMargin = valueAnimator.animatedValue as Int
                }.let { layoutParams ->
                    it.layoutParams = layoutParams
                }
            }
        }
    }

    /**
     * Callbacks for the two paging gestures: pulling past the range, and settling at the end of
     * the list.
     */
    interface PaginationType {
        fun onPageForward()
        fun onPageBackward()
    }

}
