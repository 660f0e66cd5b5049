/*
 * Shows short Toasts with either a given message or the generic no-network text; the no-network
 * variant does nothing when the context is null.
 */
package de.fendevia.serviceapp.tools

import android.content.Context
import android.widget.Toast
import de.fendevia.serviceapp.R

object Toaster {
    fun show(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun showNoNetwork(context: Context?) {
        if (context != null)
            Toast.makeText(context, R.string.generic_no_network_short_error, Toast.LENGTH_SHORT).show()
    }
}
