/*
 * Android helpers for listing and adding ViewGroup children, checking a permission, and sizing a
 * view through ConstraintLayout params and translation. They also dispatch work to the UI thread,
 * with a choice of what happens when there is no activity. doOnNextLayoutUpdate keeps a global
 * layout listener registered until its closure reports Finished.
 */
@file:JvmName("DroidXt")

package de.eltavan.empathy.sdk

import android.app.Activity
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout

internal val View.children: List<View>
    get() {
        if (this !is ViewGroup) {
            // A view that is not a ViewGroup has no children.
            return emptyList()
        }

        // Builds a snapshot in child index order, so later changes to the group do not affect it.
        val items = mutableListOf<View>()
        for (i in 0 until this.childCount) {
            val child = this.getChildAt(i)
            items.add(child)
        }

        return items
    }

internal fun <T: Collection<View>> View.addViews(t: T) {
    // A view that is not a ViewGroup silently ignores the call.
    if (this !is ViewGroup) {
        return
    }

    for (view in t) {
        addView(view)
    }
}

internal fun Activity.hasPermission(permission: String) =
    applicationContext.checkPermission(permission, Process.myPid(), Process.myUid()) == PERMISSION_GRANTED

internal fun View.setDimensions(x: Int, y: Int, width: Int, height: Int) {
    // The position comes from translation, and the frame edges are zeroed. The new params then set
    // the size.
    setTranslationX(x.toFloat())
    setTranslationY(y.toFloat())
    left = 0
    right = 0
    top = 0
    bottom = 0
    layoutParams = ConstraintLayout.LayoutParams(width, height).also {
        it.width = width
        it.height = height
    }
}

internal fun View.setSize(size: Size) {
    // Replaces any existing params, so earlier constraints and margins are dropped.
    layoutParams = ConstraintLayout.LayoutParams(size.width, size.height).also {
        it.width = size.width
        it.height = size.height
    }
}

internal fun Activity?.runOnUI(closure: Runnable) =
    this.runOnUI(IfNoActivity.RunAnyway) { closure.run() }

internal fun Activity?.runOnUI(closure: () -> Unit) =
    this.runOnUI(IfNoActivity.RunAnyway, closure)

// Without an activity the closure runs directly on the current thread, or not at all
internal fun Activity?.runOnUI(ifNoActivity: IfNoActivity, closure: () -> Unit) {
    return if (this == null && ifNoActivity == IfNoActivity.RunAnyway) closure() else if (this == null) {} else {
        // runOnUiThread runs the closure at once when already on the UI thread, and otherwise
        // posts it.
        this.runOnUiThread { closure() }
    }
}

internal fun Activity?.runOnUI(ifNoActivity: IfNoActivity, runnable: Runnable) {
    if (this != null) {
        this.runOnUI(ifNoActivity) { runnable.run() }
    }
}

// The listener removes itself once the closure reports Finished
internal fun View.doOnNextLayoutUpdate(closure: () -> OnNextLayoutUpdate) {
    // The closure is held in a variable so the listener can remove itself. Any result other than
    // Finished keeps it listening.
    var observer: ViewTreeObserver.OnGlobalLayoutListener? = null
    observer = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            when (closure()) {
                OnNextLayoutUpdate.Finished -> {
                    observer?.let {
                        this@doOnNextLayoutUpdate.viewTreeObserver.removeOnGlobalLayoutListener(
                            it
                        )
                    }
                }
                else -> {}
            }
        }
    }
    viewTreeObserver.addOnGlobalLayoutListener(observer)
}
