/*
 * Shows and hides the soft keyboard through the system InputMethodManager, and adds to an EditText
 * an input filter that rejects typed or pasted text with emoji-like characters. The keyboard
 * helpers return quietly on null input, and a rejection shows a Toast once the given fragment is
 * active.
 */
package de.fendevia.serviceapp.tools

import android.app.Activity
import android.content.Context
import android.text.InputFilter
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.generic.BaseFragment

object KeyboardUtil {
    fun hideKeyboard(activity: Activity?) {
        if (activity == null)
            return
        val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With nothing focused, a fresh View stands in so the hide call still has a view to take a
        // window token from.
        val view = activity.currentFocus ?: View(activity)
        inputManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun hideKeyboardFrom(context: Context?, view: View?) {
        if (context == null || view == null)
            return
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showKeyboardFor(context: Context?, view: View?) {
        if (context == null || view == null)
            return
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        view.requestFocus()
    }

    /**
     * Add an input filter to the given EditText that discards all emojis
     * Provide an BaseFragment so that the Toast will be shown when the fragment is active again
     */
    fun filterEmojis(editText: EditText, baseFragment: BaseFragment) {
        // Returning null keeps the inserted range as it is, and returning an empty string drops
        // all of it. A single surrogate or other-symbol char rejects the whole chunk, e.g. pasting
        // "ok" plus an emoji stored as two surrogate chars inserts nothing.
        val emojiFilter = InputFilter { source, start, end, _, _, _ ->
            var string: String? = null
            for (i in start until end) {
                val type = Character.getType(source[i])
                if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
                    baseFragment.callOnceWhenBecameActive {
                        Toast.makeText(
                            baseFragment.context,
                            R.string.messenger_invalid_input_warning,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                    string = ""
                    break
                }
            }
            string
        }
        // The new array is one longer than the current filters: it copies them in order and puts
        // the emoji filter last, so existing filters such as length limits keep working.
        editText.filters = Array(editText.filters.size + 1) { i ->
            when {
                i < editText.filters.size -> editText.filters[i]
                else -> emojiFilter
            }
        }
    }
}
