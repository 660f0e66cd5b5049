package de.fendevia.serviceapp.tools

import android.content.Context
import android.os.Build
import android.view.ContextThemeWrapper

/**
 * Samsung's Android 5.0 and 5.1 crash in the material date picker dialog; there the dialog gets
 * a context with the Holo dialog theme instead.
 */
object SamsungBugFix {

    fun getContextWrapper(context: Context?): Context {
        val base = context ?: throw IllegalArgumentException("No context")
        val affected = Build.MANUFACTURER.equals("samsung", true) &&
                Build.VERSION.SDK_INT in Build.VERSION_CODES.LOLLIPOP..Build.VERSION_CODES.LOLLIPOP_MR1
        return if (affected) ContextThemeWrapper(base, android.R.style.Theme_Holo_Light_Dialog) else base
    }
}
