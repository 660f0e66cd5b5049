/*
 * A row cell that inflates a layout holding a label, a value, an icon decoration and an arrow, and
 * fills it from constructor arguments or from XML attributes. Inflation in init has to run before
 * any setter, because every setter looks up child views by id. The setters return the cell, so
 * calls can be chained. Each label or value setter ends with manageVisibility, which shows the
 * label only while it has visible text.
 */
package de.fendevia.serviceapp.generic.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout

import de.fendevia.serviceapp.R

class HEKVerticalValueCell : ConstraintLayout {

    /**
     * Constructor for building the cell in code. Label and value are set after init so their views
     * exist; a null title leaves the label hidden.
     */
    constructor(context: Context, title: String? = null, value: String? = null) : super(context) {
        init(null)
        setLabel(title)
        setValue(value)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        inflate(context, R.layout.hek_vertical_value_cell, this)

        // Attributes exist only when the cell is inflated from XML, so the code-built path skips
        // this block and keeps the layout defaults.
        attrs?.let {
            val ta = context.getTheme()
                    .obtainStyledAttributes(
                            attrs,
                            R.styleable.HEKVerticalValueCell,
                            0,
                            0
                    )

            // Indices into R.styleable.HEKVerticalValueCell
            setLabel(ta.getString(2))
            setValue(ta.getString(3))
            // A missing icon attribute yields -1, the same marker setIconDecoration uses to hide
            // the icon.
            setIconDecoration(ta.getResourceId(1, -1))

            // A true flag at index 0 hides the arrow; the default false keeps it visible.
            if(ta.getBoolean(0, false)) {
                findViewById<ImageView>(R.id.arrow).visibility = View.GONE
            }
            ta.recycle()
        }
    }

    fun setLabel(title: String?): HEKVerticalValueCell {
        findViewById<HEKTextView>(R.id.label).text = title
        manageVisibility()
        return this
    }

    fun setLabel(@StringRes title: Int): HEKVerticalValueCell {
        findViewById<HEKTextView>(R.id.label).setText(title)
        manageVisibility()
        return this
    }

    fun setValue(value: String?): HEKVerticalValueCell {
        findViewById<HEKTextView>(R.id.value).text = value
        manageVisibility()
        return this
    }

    fun setValue(@StringRes value: Int): HEKVerticalValueCell {
        findViewById<HEKTextView>(R.id.value).setText(value)
        manageVisibility()
        return this
    }

    fun setIconDecoration(@DrawableRes icon: Int): HEKVerticalValueCell {
        // -1 means "no icon", and GONE also removes the icon's space from the layout.
        if (icon == -1) {
            findViewById<ImageView>(R.id.iconDecoration).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.iconDecoration).setImageResource(icon)
        }
        return this
    }

    /**
     * Null, empty or whitespace-only text, such as " ", hides the label entirely.
     */
    private fun manageVisibility() {
        findViewById<HEKTextView>(R.id.label).visibility =
                if (findViewById<HEKTextView>(R.id.label).text.isNullOrBlank()) View.GONE else View.VISIBLE
    }
}
