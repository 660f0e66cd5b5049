/*
 * Resolves string resources against the activity androidDeps reports as current, and falls back to
 * the constructor's context when there is none.
 */
package com.ibm.health.ega.ui.common.util

import android.content.Context
import androidx.annotation.StringRes
import com.ibm.health.common.android.utils.androidDeps

@Deprecated(message = "obsolete", replaceWith = ReplaceWith(expression = "ResourceProvider"))
class ResourceRepository(private val context: Context) {

    /**
     * This is recomputed on every access, so each getString call uses whichever activity is
     * current at that moment.
     */
    private val currentContext: Context
        get() = androidDeps.currentActivityOrNull() ?: context

    fun getString(@StringRes id: Int) = currentContext.getString(id)

    fun getString(
        @StringRes id: Int,
        vararg args: String
    ) = currentContext.getString(id, *args)
}
