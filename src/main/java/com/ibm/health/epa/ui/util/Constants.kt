/*
 * Provides the app's cache directory as a path string, read from the Context on each call.
 */
package com.ibm.health.epa.ui.util

import android.content.Context

object Constants {

    fun getCacheDir(context: Context): String = context.cacheDir.toString()

}
