/*
 * A tab view built in code that shows a title and an item count. Assigning isActive recolors the
 * background and the title between an active and an inactive color pair.
 */
package de.fendevia.serviceapp.generic.views

import android.content.Context
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import de.fendevia.serviceapp.R

class MailboxTabItem(context: Context, title: String, itemCount: Int?) : ConstraintLayout(context) {

    /**
     * The initializer writes the backing field directly without calling this setter, so the colors
     * stay as the layout sets them until the first assignment.
     */
    var isActive: Boolean = false
        set(value) {
            field = value
            toggleActiveState()
        }

    init {
        inflate(context, R.layout.mailbox_tab_item, this)
            .run {
                findViewById<HEKTextView>(R.id.title).text = title
                // A null or zero count shows the empty-mailbox string; a count of 5 shows "5".
                findViewById<HEKTextView>(R.id.itemCount).text = if((itemCount ?: 0) == 0) context.resources.getString(R.string.mailbox_empty) else itemCount.toString()
            }
    }

    private fun toggleActiveState() {
        findViewById<LinearLayout>(R.id.container).setBackgroundColor(
                if(isActive)
                    context.getColor(R.color.white)
                else
                    context.getColor(R.color.hek_grey_light)
        )

        findViewById<HEKTextView>(R.id.title).setTextColor(
                if(isActive)
                    context.getColor(R.color.hek_blue_normal)
                else
                    context.getColor(R.color.hek_black)
        )
    }
}
