package de.fendevia.serviceapp

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * Keeps a screen's UI context and whether it is active (between onResume and onPause), and runs
 * actions deferred with callOnceWhenBecameActive once the screen is active again.
 */
class LifecycleObserver {

    private class PendingAction(val deadline: Long?, val onTimeout: (() -> Unit)?, val onActive: () -> Unit)

    private val mainHandler = Handler(Looper.getMainLooper())
    private val pending = mutableListOf<PendingAction>()
    private var uiContext: Context? = null
    private var uiActive = false

    fun isUiActive(): Boolean = uiActive

    fun getUiContext(): Context? = uiContext

    fun setUiContext(context: Context?) {
        uiContext = context
    }

    fun setUiActive(active: Boolean) {
        uiActive = active
        if (active) {
            val actions = synchronized(pending) { pending.toList().also { pending.clear() } }
            actions.forEach { runOnMainThread(it) }
        }
    }

    /**
     * Runs [onActive] once on the main thread: now if the UI is active, else when it becomes
     * active. If [validDurationSeconds] pass first, [onTimeout] runs instead.
     */
    fun callOnceWhenBecameActive(validDurationSeconds: Int?, onTimeout: (() -> Unit)?, onActive: () -> Unit) {
        val action = PendingAction(validDurationSeconds?.let { SystemClock.elapsedRealtime() + it * 1000L }, onTimeout, onActive)
        if (uiActive) {
            runOnMainThread(action)
        } else {
            synchronized(pending) { pending.add(action) }
        }
    }

    private fun runOnMainThread(action: PendingAction) {
        val expired = action.deadline != null && SystemClock.elapsedRealtime() > action.deadline
        val run = MainThreadOnceAction(if (expired) action.onTimeout ?: {} else action.onActive)
        if (Looper.myLooper() == Looper.getMainLooper()) run() else mainHandler.post(run)
    }
}
