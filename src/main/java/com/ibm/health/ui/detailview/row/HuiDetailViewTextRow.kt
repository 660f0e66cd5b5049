/*
 * Shows an icon, a title and a text in an inflated layout, configurable from XML attributes or
 * from code. The text and title properties read and write the TextViews directly, so they hold no
 * state of their own. The init block inflates the layout and then applies attributes, because the
 * private view getters look up views by id on every access.
 */
package com.ibm.health.ui.detailview.row

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.ibm.health.ui.R
import com.ibm.health.ui.util.readAttributes

class HuiDetailViewTextRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Each access calls findViewById, so these are valid only after inflateLayout has run.
     */
    private val iconImageView: ImageView
        get() = findViewById(R.id.ega_hui_base_text_row_icon)

    private val textTextView: TextView
        get() = findViewById(R.id.ega_hui_base_text_row_text)

    private val titleTextView: TextView
        get() = findViewById(R.id.ega_hui_base_text_row_title)

    /**
     * Reading returns the current TextView content as a String, so it reflects changes made to
     * that view by other code too.
     */
    var text: String
        get() = textTextView.text.toString()
        set(value) {
            textTextView.text = value
        }

    var title: String
        get() = titleTextView.text.toString()
        set(value) {
            titleTextView.text = value
        }

    /**
     * The order matters: setupAttributes writes through the view getters, which need the inflated
     * children.
     */
    init {
        inflateLayout()
        setupAttributes(attrs)
    }

    private fun inflateLayout() {
        inflate(context, R.layout.ega_hui_base_text_row, this)
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        attrs?.let {
            it.readAttributes(R.styleable.HuiDetailViewTextRow, context) { array ->
                array.getString(R.styleable.HuiDetailViewTextRow_ega_title)?.let { title ->
                    this@HuiDetailViewTextRow.title = title
                }

                array.getString(R.styleable.HuiDetailViewTextRow_ega_text)?.let { text ->
                    this@HuiDetailViewTextRow.text = text
                }

                // The icon is set only when the attribute is present; otherwise the drawable from
                // the layout stays.
                array.getDrawable(R.styleable.HuiDetailViewTextRow_ega_icon)?.let { drawable -> setIcon(drawable) }

                array.recycle()
            }
        }
    }

    fun setIcon(drawable: Drawable) {
        iconImageView.setImageDrawable(drawable)
    }

    /**
     * Takes a drawable resource id, which the ImageView resolves and shows.
     */
    fun setIcon(@DrawableRes iconRes: Int) {
        iconImageView.setImageResource(iconRes)
    }
}
