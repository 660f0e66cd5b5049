/*
 * Extension helpers that control a window's status bar and system bars through decor view system
 * UI flags and window flags. Most helpers assign systemUiVisibility outright, which replaces flags
 * set earlier. Only setLightStatusbar ORs its flag into the current value.
 */
package com.ibm.health.ui.util

import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

fun Window.hideStatusBar() {
    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
}

/**
 * In sticky immersive mode, a swipe shows the bars transiently, and they hide again on their own.
 */
fun Window.hideSystemUI() {
    decorView.apply {
        systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
    }
}

fun Window.setLightStatusbar() {
    decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
}

fun Window.setRGBA8PixelFormat() {
    setFormat(PixelFormat.RGBA_8888)
}

/**
 * The order matters: assigning systemUiVisibility resets the flags, so the light flag must be
 * added afterwards. That flag exists only from API M.
 */
fun Window.setTransparentStatusBar(lightStatusbar: Boolean) {
    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    statusBarColor = Color.TRANSPARENT
    decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    if (lightStatusbar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        setLightStatusbar()
    }
}

fun Window.showStatusBar() {
    decorView.systemUiVisibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else {
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
}

/**
 * If the FULLSCREEN bit is clear, the status bar is hidden; otherwise it is shown. Layout stays
 * fullscreen either way, so content does not shift.
 */
fun Window.toggleStatusBar() {
    decorView.run {
        systemUiVisibility = if ((systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }
}
