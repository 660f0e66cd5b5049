/*
 * Shows one document as a swipeable row: the content layout is inflated into a SwipeLayout, and
 * the remove icon that the swipe reveals reports taps through onRemoveClickListener. The icon,
 * title, subtitle, text, date and persons properties each store their value and push it into a
 * child view, and the second init block can set them from XML attributes. A swipe listener turns
 * repeated open callbacks into a single onOpenListener call per open. Clicks, long clicks and the
 * content description go to the surface view or the info container instead of the whole row.
 */
package com.ibm.health.epa.ui.common.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.daimajia.swipe.SwipeLayout
import com.ibm.health.epa.ui.R
import com.ibm.health.ui.util.readAttributes
import com.ibm.health.ui.util.setActionLabel
import com.ibm.health.ui.util.setOrHideIfEmpty

class EpaDocumentItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SwipeLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.epa_document_item, this)

        // Tints the end-side drawable of the persons text, which is index 2 of the start, top,
        // end, bottom array that getCompoundDrawablesRelative returns; getOrNull and the safe call
        // skip the tint if that slot is missing or holds null.
        findViewById<AppCompatTextView>(R.id.epa_document_item_persons).getCompoundDrawablesRelative()
            .getOrNull(END_DRAWABLE_INDEX)
            ?.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(context, R.color.ega_hui_brandAccent70),
            PorterDuff.Mode.SRC_IN
        )

        findViewById<ImageView>(R.id.epa_document_item_remove).setOnClickListener(::onRemoveClicked)
        findViewById<ImageView>(R.id.epa_document_item_remove).setActionLabel(R.string.ega_accessibility_activate_label)
        findViewById<ConstraintLayout>(R.id.epa_document_item_info_container).setActionLabel(R.string.ega_accessibility_activate_label)

        this.addSwipeListener(object : SwipeLayout.SwipeListener {
            // Remembers whether the row is already open, so onOpen callbacks that arrive again
            // before onClose do not fire onOpenListener a second time; for example open, open,
            // close, open gives two listener calls.
            private var opened = false

            override fun onClose(layout: SwipeLayout) {
                opened = false
            }

            override fun onStartClose(layout: SwipeLayout) {
                // NO ACTION
            }

            override fun onOpen(layout: SwipeLayout) {
                if (!opened) {
                    onOpenListener?.invoke()
                }
                opened = true
            }

            override fun onUpdate(layout: SwipeLayout, leftOffset: Int, topOffset: Int) {
                // NO ACTION
            }

            override fun onStartOpen(layout: SwipeLayout) {
                // NO ACTION
            }

            override fun onHandRelease(layout: SwipeLayout, xvel: Float, yvel: Float) {
                // NO ACTION
            }
        })
    }

    var icon: Drawable? = null
        set(value) {
            field = value
            findViewById<ImageView>(R.id.epa_document_item_icon).setImageDrawable(value)
        }

    var title: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.epa_document_item_title).setOrHideIfEmpty(value)
        }

    var subtitle: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.epa_document_item_subtitle).setOrHideIfEmpty(value)
        }

    var text: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.epa_document_item_text).setOrHideIfEmpty(value)
        }

    var date: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.epa_document_item_date).setOrHideIfEmpty(value)
        }

    var persons: Int? = null
        set(value) {
            field = value
            // A null count is shown as "0"; this setter does not change the view's visibility.
            findViewById<AppCompatTextView>(R.id.epa_document_item_persons).text = "${value ?: 0}"
        }

    init {
        // Each assignment goes through its property setter, so layout attributes reach the child
        // views; this must run after the inflate above and after the property initializers.
        attrs?.readAttributes(R.styleable.EpaDocumentItem, context) {
            icon = it.getDrawable(R.styleable.EpaDocumentItem_epa_icon)
            title = it.getString(R.styleable.EpaDocumentItem_epa_title)
            subtitle = it.getString(R.styleable.EpaDocumentItem_epa_subtitle)
            text = it.getString(R.styleable.EpaDocumentItem_epa_text)
            date = it.getString(R.styleable.EpaDocumentItem_epa_date)
            persons = it.getInt(R.styleable.EpaDocumentItem_epa_persons, 0)
        }
    }

    var onRemoveClickListener: (() -> Unit)? = null
    var onOpenListener: (() -> Unit)? = null

    /**
     * The listener is attached to the SwipeLayout's surface view instead of to this layout, so a
     * tap on the visible row content triggers it.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        surfaceView.setOnClickListener(l)
    }

    override fun setOnLongClickListener(l: OnLongClickListener?) {
        surfaceView.setOnLongClickListener(l)
    }

    fun setContentDescription(contentDescription: String?) {
        findViewById<ConstraintLayout>(R.id.epa_document_item_info_container).contentDescription = contentDescription
    }

    /**
     * Target of the remove icon's click listener from the first init block; the clicked view is
     * ignored, and nothing happens while onRemoveClickListener is null.
     */
    private fun onRemoveClicked(view: View) {
        onRemoveClickListener?.invoke()
    }

    private companion object {

        @Deprecated("Relative drawable changes can break this, however there is no better option for now.")
        const val END_DRAWABLE_INDEX = 2
    }
}
