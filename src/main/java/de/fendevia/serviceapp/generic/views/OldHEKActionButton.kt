/*
 * A tappable label button built from two stacked text views: a normal label and a disabled label
 * shown over it when the action is off. The caller's click listener is stored rather than set on
 * the view, and the label's own listener forwards to it only when the action is enabled and no
 * progress is showing. A disabled-state listener runs from the disabled label instead. Progress
 * fades the label out and blocks its clicks; stopping fades it back in.
 */
package de.fendevia.serviceapp.generic.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.constraintlayout.widget.ConstraintLayout

import de.fendevia.serviceapp.R

class OldHEKActionButton : ConstraintLayout, Progressable {

    private var isProgressShowingInternal: Boolean = false

    private var onClickListener: View.OnClickListener? = null

    private var onDisabledClickListener: ((View) -> Unit)? = null

    private var isActionEnabled = true

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        val context = this.context

        inflate(context, R.layout.old_hek_action_button, this)

        // obtainStyledAttributes also works with null attrs and then returns each default below:
        // padding on, grey background, no text.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.OldHEKActionButton, 0, 0)

        try {
            // Index 2 is the label text, copied to both labels so enabling or disabling shows the
            // same words.
            val text = array.getString(2)

            findViewById<HEKTextView>(R.id.label).text = text
            findViewById<HEKTextView>(R.id.labelDisabled).text = text

        } catch (e: Exception) {
            findViewById<HEKTextView>(R.id.label).text = null
            findViewById<HEKTextView>(R.id.labelDisabled).text = null
        }

        val margin = resources.getDimension(R.dimen.generic_margin).toInt()

        try {
            // Index 1 chooses vertical padding of generic_margin above and below (default on); the
            // fallback also applies padding.
            if (array.getBoolean(1, true)) {
                findViewById<ConstraintLayout>(R.id.root).setPadding(0, margin, 0, margin)
            } else {
                findViewById<ConstraintLayout>(R.id.root).setPadding(0, 0, 0, 0)
            }
        } catch (e: Exception) {
            findViewById<ConstraintLayout>(R.id.root).setPadding(0, margin, 0, margin)
        }

        try {
            val backgroundRes = array.getResourceId(0, R.color.base_background_grey)
            findViewById<ConstraintLayout>(R.id.root).setBackgroundResource(backgroundRes)
        } catch (e: Exception) {
            findViewById<ConstraintLayout>(R.id.root).setBackgroundResource(R.color.base_background_grey)
        }

        array.recycle()

        // The button never fires while progress is showing or the action is disabled. For example,
        // after setActionEnabled(false), taps on the label are dropped.
        findViewById<HEKTextView>(R.id.label).setOnClickListener { view ->
            if (isActionEnabled && !isProgressShowingInternal) {
                if (onClickListener != null) {
                    onClickListener?.onClick(view)
                }
            }
        }

        findViewById<HEKTextView>(R.id.labelDisabled).setOnClickListener { view ->
            if (!isActionEnabled) {
                onDisabledClickListener?.invoke(view)
            }
        }
    }

    /**
     * Replaces the View listener: the root stays without a listener, and only taps on the label
     * reach this one.
     */
    override fun setOnClickListener(onClickListener: View.OnClickListener?) {
        this.onClickListener = onClickListener
    }


    fun setDisabledOnClickListener(onDisabledClickListener: (View) -> Unit) {
        this.onDisabledClickListener = onDisabledClickListener
    }

    /**
     * Enables or disables the button
     * @param isEnabled True to enable
     */
    fun setActionEnabled(isEnabled: Boolean) {
        this.isActionEnabled = isEnabled

        // When the action is enabled, the disabled label is hidden and not clickable, so taps
        // reach the normal label below it.
        if (isEnabled) {
            findViewById<HEKTextView>(R.id.labelDisabled).isClickable = false
            findViewById<HEKTextView>(R.id.labelDisabled).visibility = View.GONE
        } else {
            findViewById<HEKTextView>(R.id.labelDisabled).isClickable = true
            findViewById<HEKTextView>(R.id.labelDisabled).visibility = View.VISIBLE
        }
    }

    override fun startProgress() {
        setProgressShowing(true)
    }

    override fun stopProgress() {
        setProgressShowing(false)
    }

    override fun isProgressShowing(): Boolean {
        return isProgressShowingInternal
    }

    fun setProgressShowing(progressShowing: Boolean) {
        this.isProgressShowingInternal = progressShowing

        // 0 fades the label out during progress, and 1 fades it back in over 300 ms.
        val alpha = if (progressShowing) 0.0f else 1.0f

        // Clears any older view animation on the label before starting the new fade.
        findViewById<HEKTextView>(R.id.label).clearAnimation()

        val animator = findViewById<HEKTextView>(R.id.label).animate()
        animator.interpolator = DecelerateInterpolator()
        animator.duration = 300
        animator.alpha(alpha)
        animator.start()

        // The label stays VISIBLE even at alpha 0, so it keeps its place in the layout;
        // isClickable stops taps while it is hidden.
        findViewById<HEKTextView>(R.id.label).visibility = View.VISIBLE
        findViewById<HEKTextView>(R.id.label).isClickable = !progressShowing
    }

    fun setText(labelText: String) {
        findViewById<HEKTextView>(R.id.label).text = labelText
        findViewById<HEKTextView>(R.id.labelDisabled).text = labelText
    }
}
