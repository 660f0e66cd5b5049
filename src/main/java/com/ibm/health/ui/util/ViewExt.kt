/*
 * Extension helpers on View and ViewGroup that render a view into a white-backed bitmap, walk the
 * view tree, inflate layouts, check geometry, label click actions for accessibility, edit margins
 * and read visible RecyclerView positions. The margin helpers act only when layoutParams is a
 * MarginLayoutParams, and they end with requestLayout so the new margins get applied.
 * listOfVisibleItemsPosition builds on firstAndLastVisibleItemsPosition. Both return null for
 * anything other than a RecyclerView with a LinearLayoutManager.
 */
package com.ibm.health.ui.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction
import android.view.animation.AnimationUtils
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Uses the current width and height, so the view must already be laid out with a nonzero size.
 * Painting white first makes transparent areas of the view come out white rather than clear.
 */
fun View.generateBitmap(): Bitmap {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawColor(Color.WHITE)
    draw(canvas)
    return bitmap
}

/**
 * Direct children only, in child index order.
 */
val ViewGroup.children: List<View>
    get() = (0 until childCount).map {
        getChildAt(it)
    }

/**
 * Depth-first pre-order: the view itself, then each child's subtree in order. A view that is not a
 * ViewGroup yields a one-element list.
 */
val View.withAllChildren: List<View>
    get() {
        if (this is ViewGroup) {
            return listOf(this) + children.flatMap { it.withAllChildren }
        }
        return listOf(this)
    }

/**
 * With attachToRoot false, the returned view is the inflated root and is not added to this group.
 * The group only supplies the layout params.
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View =
    LayoutInflater.from(context).inflate(layoutRes, this, false)

/**
 * Starts from the full measured rect and lets the parent clip it to the visible area. Any clipping
 * shrinks a side below the measured size, so the result is false; e.g. a 100x50 view with 20px cut
 * off gives a height of 30, which is less than 50.
 */
val View.isCompletelyDisplayed: Boolean
    get() {
        val rect = Rect(0, 0, measuredWidth, measuredHeight)

        parent.getChildVisibleRect(this, rect, null)
        return rect.height() >= measuredHeight && rect.width() >= measuredWidth
    }

/**
 * Clears the whole delegate, including one not set by setActionLabel.
 */
fun View.removeActionLabel() {
    accessibilityDelegate = null
}

/**
 * Replaces any existing delegate. The click action carries the label, so accessibility services
 * can announce what a click does.
 */
fun View.setActionLabel(actionLabel: String) {
    accessibilityDelegate = object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfo?
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info?.addAction(AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, actionLabel))
        }
    }
}

/**
 * Resolves the string resource once, at call time.
 */
fun View.setActionLabel(@StringRes actionLabel: Int) =
    setActionLabel(resources.getString(actionLabel))

/**
 * Null arguments leave that margin unchanged. Dimensions are truncated by toInt, e.g. 12.7px
 * becomes 12.
 */
fun View.setMargins(
    @DimenRes startMarginRes: Int? = null,
    @DimenRes topMarginRes: Int? = null,
    @DimenRes endMarginRes: Int? = null,
    @DimenRes bottomMarginRes: Int? = null
) {
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        val marginLayoutParams: ViewGroup.MarginLayoutParams =
            layoutParams as ViewGroup.MarginLayoutParams
        startMarginRes?.let {
            marginLayoutParams.marginStart = context.resources.getDimension(startMarginRes).toInt()
        }

        topMarginRes?.let {
            marginLayoutParams.topMargin = context.resources.getDimension(topMarginRes).toInt()
        }

        endMarginRes?.let {
            marginLayoutParams.marginEnd = context.resources.getDimension(endMarginRes).toInt()
        }

        bottomMarginRes?.let {
            marginLayoutParams.bottomMargin = context.resources.getDimension(bottomMarginRes).toInt()
        }
        requestLayout()
    }
}

fun View.startAnimation(animResId: Int) {
    startAnimation(AnimationUtils.loadAnimation(context, animResId))
}

/**
 * Takes pixel values directly, unlike setMargins. A null value keeps the current margin.
 */
fun View.updateMargins(start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams

    if (params != null) {
        params.marginStart = start ?: params.marginStart
        params.marginEnd = end ?: params.marginEnd
        params.topMargin = top ?: params.topMargin
        params.bottomMargin = bottom ?: params.bottomMargin
        requestLayout()
    }
}

/**
 * Compares on-screen bounds built from each view's screen location plus its measured size.
 * Rect.intersect needs a positive-area overlap, so views that only touch edges (x 0..100 and
 * 100..200) do not count.
 */
fun View.isOverlapping(view: View): Boolean {
    val locationThis = IntArray(2).also { getLocationOnScreen(it) }
    val locationOtherView = IntArray(2).also { view.getLocationOnScreen(it) }

    val rectThis = Rect(
        locationThis[0],
        locationThis[1],
        locationThis[0] + measuredWidth,
        locationThis[1] + measuredHeight
    )
    val rectOtherView = Rect(
        locationOtherView[0],
        locationOtherView[1],
        locationOtherView[0] + view.measuredWidth,
        locationOtherView[1] + view.measuredHeight
    )

    return rectThis.intersect(rectOtherView)
}

/**
 * Either position may be RecyclerView.NO_POSITION when no item is shown.
 */
val View.firstAndLastVisibleItemsPosition: Pair<Int, Int>?
    get() = (this as? RecyclerView)?.let { recyclerView ->
        (recyclerView.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
            Pair(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition())
        }
    }

/**
 * Expands to every position from first to last inclusive, e.g. (3, 6) gives [3, 4, 5, 6]. The
 * result is an empty list when first is NO_POSITION.
 */
val View.listOfVisibleItemsPosition: List<Int>?
    get() = firstAndLastVisibleItemsPosition?.let { positions ->
        if (positions.first == RecyclerView.NO_POSITION) emptyList() else (positions.first..positions.second).toList()
    }
