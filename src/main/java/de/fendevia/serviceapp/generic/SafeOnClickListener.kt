package de.fendevia.serviceapp.generic

import android.view.View

/**
 * Click listener that hands a click on to [safeOnClick] only while the screen it belongs to is
 * active, so no navigation or dialog starts from a paused screen.
 */
abstract class SafeOnClickListener(private val coreUi: CoreUi) : View.OnClickListener {

    abstract fun safeOnClick(v: View?)

    override fun onClick(v: View) {
        if (coreUi.isUiActive()) {
            safeOnClick(v)
        }
    }
}
