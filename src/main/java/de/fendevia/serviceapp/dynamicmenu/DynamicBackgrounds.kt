/*
 * Maps a background id from the menu JSON to a resource; "bg_more" gives a drawable, and any other
 * id, including null, gives a color resource.
 */
package de.fendevia.serviceapp.dynamicmenu

import de.fendevia.serviceapp.R

object DynamicBackgrounds {
    fun getResID(backgroundId: String?): Int {
        return when (backgroundId) {
            "bg_more" -> R.drawable.bg_more
            else -> R.color.background
        }
    }
}
