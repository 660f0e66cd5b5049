/*
 * Contract for UI hosts to report activeness and defer work until active.
 */
package de.fendevia.serviceapp.generic

import android.content.Context

interface CoreUi {

    fun isUiActive(): Boolean
    val uiContext: Context?

    fun callOnceWhenBecameActive(validDurationSeconds: Int? = null, onTimeout: (() -> Unit)? = null, onActive: () -> Unit)
}
