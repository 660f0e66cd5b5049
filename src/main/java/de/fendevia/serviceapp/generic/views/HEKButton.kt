/*
 * A button that inflates a label and a progress indicator from hek_button, styles both from a
 * ButtonStyle and ButtonSize, and passes label clicks to a stored listener. The XML constructors
 * read the text, style and size attributes through init(attrs), which fills in defaults and then
 * calls init(style, size, text), the same step the programmatic constructor calls directly.
 * buttonStyle must be assigned before the background and font lookups run. startProgress and
 * stopProgress fade the label out or in and block clicks while progress shows.
 */
package de.fendevia.serviceapp.generic.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import de.fendevia.serviceapp.R

import kotlinx.android.synthetic.main.hek_button.view.*

class HEKButton : ConstraintLayout, Progressable {

    // The numbers match the integers read from the buttonStyle attribute. fromInt returns null for
    // any other value, such as 4, and init(attrs) then falls back to FILLED.
    enum class ButtonStyle(val value: Int) {
        CARD(3), LIGHT(2), FILLED(1);

        companion object {
            private val styleMap = ButtonStyle.values().associateBy { it.value }
            fun fromInt(type: Int) = styleMap[type]
        }
    }

    // The numbers match the buttonSize attribute values. An unknown value such as 0 gives null
    // from fromInt, and init(attrs) maps that to BIG.
    enum class ButtonSize(val value: Int) {
        SMALL(1), BIG(2);

        companion object {
            private val sizeMap = ButtonSize.values().associateBy { it.value }
            fun fromInt(type: Int) = sizeMap[type]
        }
    }

    // It is assigned in init before anything reads it, and reading it earlier throws.
    lateinit var buttonStyle: ButtonStyle
        private set
    private var isProgressShowingInternal: Boolean = false
    // setOnClickListener is overridden to store the listener here, so only the label's click
    // handler ever invokes it.
    private var onClickListener: OnClickListener? = null

    override fun isProgressShowing(): Boolean = isProgressShowingInternal

    constructor(
        context: Context,
        style: ButtonStyle,
        size: ButtonSize,
        text: String
    ) : super(context) {
        init(style, size, text)
    }

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.HEKButton,
            0, 0
        )

        // A literal string attribute is used first. If there is none, the attribute is read as a
        // resource id, with R.string.empty as the default.
        val buttonLabelText = typedArray.getString(R.styleable.HEKButton_buttonText)
            ?: context.getString(
                typedArray.getResourceId(
                    R.styleable.HEKButton_buttonText,
                    R.string.empty
                )
            )
        val buttonStyle =
            ButtonStyle.fromInt(typedArray.getInt(R.styleable.HEKButton_buttonStyle, ButtonStyle.FILLED.value))
                ?: ButtonStyle.FILLED
        val buttonSize =
            ButtonSize.fromInt(typedArray.getInt(R.styleable.HEKButton_buttonSize, ButtonSize.BIG.value))
                ?: ButtonSize.BIG
        // Every attribute value is read before this line, because typedArray must not be used
        // after recycle.
        typedArray.recycle()

        init(buttonStyle, buttonSize, buttonLabelText)
    }

    private fun init(buttonStyle: ButtonStyle, buttonSize: ButtonSize, text: String) {
        val myContext = context

        // This must come before getBackgroundResId and getFontColorResId below, because both
        // branch on this field.
        this.buttonStyle = buttonStyle

        // buttonLabel and progress exist as children of this view only after this inflate.
        inflate(myContext, R.layout.hek_button, this)

        buttonLabel.text = text

        // SMALL sizes the label to its text. Every other size, here BIG, stretches it across the
        // parent.
        when (buttonSize) {
            ButtonSize.SMALL -> buttonLabel.layoutParams.width = LayoutParams.WRAP_CONTENT
            else -> buttonLabel.layoutParams.width = LayoutParams.MATCH_PARENT
        }

        buttonLabel.background = ResourcesCompat.getDrawable(
            myContext.resources,
            getBackgroundResId(),
            null
        )
        // The progress view gets the same drawable as the label, so both sit on one background.
        progress.background = ResourcesCompat.getDrawable(
            myContext.resources,
            getBackgroundResId(),
            null
        )
        // One colour state list drives both the label text and the spinner tint, and it changes
        // with the enabled state.
        val fontColor = myContext.resources.getColorStateList(getFontColorResId(), null)
        buttonLabel.setTextColor(fontColor)
        progress.indeterminateTintList = fontColor

        // Clicks are forwarded only while the button is enabled and no progress is shown.
        buttonLabel.setOnClickListener {
            if (isEnabled && !isProgressShowingInternal) {
                onClickListener?.onClick(it)
            }
        }
    }

    // LIGHT uses an outlined rounded shape and CARD a non-rounded rectangle. FILLED falls through
    // to the rounded filled drawable.
    private fun getBackgroundResId(): Int {
        return when (buttonStyle) {
            ButtonStyle.LIGHT -> R.drawable.selectable_rectangle_rounded_outline_blue_ripple_white_blue
            ButtonStyle.CARD -> R.drawable.selectable_rectangle_ripple_blue_white
            else -> R.drawable.selectable_rectangle_rounded_ripple_blue_white
        }
    }

    // Only LIGHT gets blue text. CARD and FILLED both use white.
    private fun getFontColorResId(): Int {
        return when (buttonStyle) {
            ButtonStyle.LIGHT -> R.color.selectable_only_disabled_text_blue
            else -> R.color.selectable_only_disabled_text_white
        }
    }

    // This does not register a listener on the layout itself. It keeps the listener for the
    // label's handler to forward to.
    override fun setOnClickListener(onClickListener: OnClickListener?) {
        this.onClickListener = onClickListener
    }

    override fun startProgress() {
        setProgressShowing(true)
    }

    override fun stopProgress() {
        setProgressShowing(false)
    }

    // For example, true fades the label's alpha to 0 over 300 ms while it stays VISIBLE. Clicks
    // are then blocked both by the flag and by isClickable. false fades it back to 1.
    fun setProgressShowing(isProgress: Boolean) {
        isProgressShowingInternal = isProgress

        val newAlpha = if (isProgress) {
            0f
        } else {
            1f
        }

        buttonLabel.clearAnimation()
        // The label is forced VISIBLE on every call, so a label that was hidden elsewhere
        // reappears when the fade starts.
        buttonLabel.visibility = View.VISIBLE
        buttonLabel.animate()
            .setInterpolator(DecelerateInterpolator())
            .setDuration(300L)
            .alpha(newAlpha)
            .start()

        buttonLabel.isClickable = !isProgress
    }

    fun setText(labelText: String) {
        buttonLabel.text = labelText
    }

    // Gives callers direct access to the inner label view.
    fun getTextTextView(): HEKTextView {
        return buttonLabel
    }

    // The label receives the clicks and carries the enabled-dependent colours, so its enabled
    // state has to follow this view's.
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        buttonLabel.isEnabled = enabled
    }
}
