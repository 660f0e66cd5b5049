package de.fendevia.serviceapp.generic.views

import android.view.View

/**
 * Collection of views that are handled as one
 */
class ViewCollection(vararg val views: View) {

    /**
     * Sets the visibility of this collection of views
     */
    fun setVisibility(visibility: Int) {
        // An empty collection makes this a no-op.
        views.forEach {
            it.visibility = visibility
        }
    }
}
