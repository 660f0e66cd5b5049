/*
 * Helpers for visibility, dp and px conversion, opening this app's system settings page, and
 * reading the status bar height.
 */
package com.ibm.health.ui.util

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.provider.Settings
import android.util.TypedValue
import android.view.View

/**
 * Provides view gone/visible status depending on value.
 */
@Deprecated("Android provides a better solution with View.isVisible.")
fun Boolean.toVisibility(invisible: Int = View.GONE) =
    if (this) View.VISIBLE else invisible

/**
 * Converts value in dp to px.
 */
val Int.px: Int
    /**
     * Multiplies by the system display density and truncates; for example, 10 at density 2.75
     * gives 27.
     */
    inline get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Converts value in px to dp.
 */
val Int.dp: Int
    /**
     * Divides by the density and truncates; for example, 27 at density 2.75 gives 9.
     */
    inline get() = (this / Resources.getSystem().displayMetrics.density).toInt()

inline fun Int.toPx(resources: Resources): Int {
    // Uses the given resources' display metrics instead of the system ones.
    val px = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        resources.displayMetrics
    )
    return px.toInt()
}

/**
 * Opens App Settings UI
 */
fun openAppSettings(context: Context) {
    val intent = Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts(
            "package",
            context.applicationContext.packageName, null
        )
    )
    // Lets the activity start from a context that is not an Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

fun ContextWrapper.statusBarHeightInPx(): Int {
    val statusBarHeight = "status_bar_height"
    // Looks up the platform's own dimension resource by name at runtime.
    val resourceId: Int =
        resources.getIdentifier(statusBarHeight, "dimen", "android")
    return resources.getDimensionPixelSize(resourceId)
}
