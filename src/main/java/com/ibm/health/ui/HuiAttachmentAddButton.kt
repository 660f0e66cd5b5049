package com.ibm.health.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A button to attach files.
 */
class HuiAttachmentAddButton : ConstraintLayout {

    /**
     * ImageView for the add attachment button icon.
     */
    private val iconImageView: ImageView
        get() = findViewById(R.id.ega_component_attachment_add_button_icon)

    /**
     * TextView for the add attachment button title.
     */
    private val titleTextView: TextView
        get() = findViewById(R.id.ega_component_attachment_add_button_title)

    /**
     * Sets title for the button
     *
     * @var title
     */
    var title: String
        get() = titleTextView.text.toString()
        set(title) {
            // The title has no backing field. The getter reads the text back from the TextView, so
            // it returns whatever the view currently shows.
            titleTextView.text = title
        }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflation has to come before setupAttributes. The title and icon setters look up child
        // views with findViewById, and those views only exist after the layout is inflated.
        inflateLayout()
        setupAttributes(attrs)
    }

    /**
     * Inflates the layout for the component.
     */
    private fun inflateLayout() {
        inflate(context, R.layout.ega_hui_attachment_add_button, this)
    }

    /**
     * Reads attributes set in XML and applies them.
     *
     * @param attrs Default params fed to constructor.
     */
    private fun setupAttributes(attrs: AttributeSet?) {
        // A view built in code has no attributes, so nothing is read here and the title and icon
        // keep the layout's defaults.
        attrs?.let { it ->
            val typedArray = context.obtainStyledAttributes(
                it,
                R.styleable.HuiAttachmentAddButton, 0, 0
            )

            typedArray.getString(R.styleable.HuiAttachmentAddButton_ega_title)?.let {
                title = it
            }
            typedArray.getDrawable(R.styleable.HuiAttachmentAddButton_ega_icon)?.let {
                setIcon(it)
            }

            // The TypedArray is recycled after both reads and must not be touched afterwards.
            typedArray.recycle()
        }
    }

    /**
     * Sets the icon from a [Drawable].
     *
     * @param drawable
     */
    fun setIcon(drawable: Drawable?) {
        iconImageView.setImageDrawable(drawable)
    }

    /**
     * Sets the icon from an icon resource.
     *
     * @param iconRes Icon resource as Int.
     */
    fun setIcon(@DrawableRes iconRes: Int) {
        iconImageView.setImageResource(iconRes)
    }

    /**
     * Bind function called when the user presses the icon or the title.
     *
     * @param action Action performed by clicking on the button.
     */
    fun setIconClickAction(action: (View?) -> Unit) {
        // The icon and the title share one action. Calling this again replaces both listeners.
        iconImageView.setOnClickListener {
            action(it)
        }
        titleTextView.setOnClickListener {
            action(it)
        }
    }
}
