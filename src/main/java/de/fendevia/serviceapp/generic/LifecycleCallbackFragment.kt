package de.fendevia.serviceapp.generic

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment

/**
 * This provides a base fragment for creating [Fragment] which can manages a pause state and resume state
 * The main problem solved by this is providing an easy way to do UI operations like rendering information on the screen or navigating to a new screen only when the fragment's view is active
 */
abstract class LifecycleCallbackFragment : Fragment(), CoreUi {

    /**
     * Keeps this fragment's active state and any deferred callOnceWhenBecameActive calls.
     */
    private val livecycleObserver = de.fendevia.serviceapp.LifecycleObserver()

    override fun isUiActive(): Boolean {
        return livecycleObserver.isUiActive()
    }

    override val uiContext: Context?
        get() = livecycleObserver.getUiContext()

    override fun callOnceWhenBecameActive(validDurationSeconds: Int?, onTimeout: (() -> Unit)?, onActive: () -> Unit) {
        livecycleObserver.callOnceWhenBecameActive(validDurationSeconds, onTimeout, onActive)
    }

    /**
     * The context is captured once, while the fragment is attached in onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        livecycleObserver.setUiContext(this.context)
    }

    /**
     * The fragment is active only between onResume and onPause. BaseFragment's keyboard listener
     * uses this to ignore events while not in front.
     */
    override fun onResume() {
        super.onResume()
        livecycleObserver.setUiActive(true)
    }

    override fun onPause() {
        super.onPause()
        livecycleObserver.setUiActive(false)
    }
}
