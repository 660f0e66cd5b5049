package de.fendevia.serviceapp.generic

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import de.fendevia.serviceapp.LifecycleObserver

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * This provides a base activity for creating [AppCompatActivity] which can manages a pause state and resume state
 * The main problem solved by this is providing an easy way to do UI operations like rendering information on the screen or navigating to a new screen only when the UI is active
 */
abstract class LifecycleCallbackActivity : AppCompatActivity(), CoreUi, CoroutineScope {

    /**
     * This is set in onCreate, so using the coroutine scope earlier throws. It is cancelled in
     * onDestroy, which stops every coroutine launched here.
     */
    private lateinit var mJob: Job
    private val livecycleObserver: LifecycleObserver = LifecycleObserver()

    override fun isUiActive(): Boolean {
        return livecycleObserver.isUiActive()
    }

    override val uiContext: Context?
        get() = livecycleObserver.getUiContext()

    override val coroutineContext: CoroutineContext
        get() = mJob + Dispatchers.IO

    override fun callOnceWhenBecameActive(validDurationSeconds: Int?, onTimeout: (() -> Unit)?, onActive: () -> Unit) {
        this.livecycleObserver.callOnceWhenBecameActive(validDurationSeconds, onTimeout, onActive)
    }

    /**
     * The observer keeps this activity as its UI context from creation on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mJob = Job()
        livecycleObserver.setUiContext(this)
    }

    /**
     * The UI counts as active only between onResume and onPause.
     */
    override fun onResume() {
        super.onResume()
        livecycleObserver.setUiActive(true)
    }

    override fun onPause() {
        super.onPause()
        livecycleObserver.setUiActive(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        mJob.cancel()
    }
}
