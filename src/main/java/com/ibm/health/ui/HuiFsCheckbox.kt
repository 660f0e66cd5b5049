/*
 * Builds a round checkbox row: a LinearLayout that inflates an AppCompatCheckBox next to a
 * HuiTextViewWebLink. Its properties look up the child view on every access instead of storing
 * state. The constructor reads XML attributes for the text, the initial check, the link colour and
 * coloredState. It then picks one of two button styles: the fixed drawable set by
 * setColoredCheckState, or a tinted StateListDrawable that setCheckboxColor builds from the two
 * create*Drawable helpers. After construction, deny and resetColor switch the row between a danger
 * look with a shake and the default info colour.
 */
package com.ibm.health.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.VectorDrawable
import android.text.Spanned
import android.util.AttributeSet
import android.util.StateSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import com.ibm.health.ui.util.setMargins
import com.ibm.health.ui.util.toPx
import com.ibm.health.ui.util.toSpanned

class HuiFsCheckbox @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    companion object

    /**
     * Proxies to the inner checkbox and has no backing field, so it only works once init has
     * inflated the layout.
     */
    var checked
    get() = findViewById<AppCompatCheckBox>(R.id.ega_fs_checkbox).isChecked
    set(checked) {
        findViewById<AppCompatCheckBox>(R.id.ega_fs_checkbox).isChecked = checked
    }

    /**
     * ViewGroup.setEnabled does not pass the flag on to children, so the inner checkbox is updated
     * explicitly; the text view keeps its own enabled state.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        findViewById<AppCompatCheckBox>(R.id.ega_fs_checkbox).isEnabled = enabled
    }

    /**
     * Read only at the end of init to choose the button drawable. Assigning it later redraws
     * nothing, so switch styles through setColoredCheckState or setCheckboxColor.
     */
    var coloredState: Boolean = false

    var text
        get() = findViewById<HuiTextViewWebLink>(R.id.ega_fs_checkbox_text).title
        set(text) {
            findViewById<HuiTextViewWebLink>(R.id.ega_fs_checkbox_text).title = text
        }

    init {
        inflate(context, R.layout.ega_common_component_fs_checkbox, this)
        orientation = LinearLayout.HORIZONTAL

        val a = context.theme.obtainStyledAttributes(
                attrs, R.styleable.HuiFsCheckbox, 0, 0)
        // String attributes are converted with toSpanned before reaching the link text view; if
        // the attribute is absent, the layout's own text stays.
        a.getString(R.styleable.HuiFsCheckbox_ega_text)?.let{
            text = it.toSpanned()
        }
        checked = a.getBoolean(R.styleable.HuiFsCheckbox_ega_isChecked, false)
        coloredState = a.getBoolean(R.styleable.HuiFsCheckbox_ega_coloredState, false)
        // The link colour is only touched when the attribute is present; otherwise the view keeps
        // its default.
        if (a.hasValue(R.styleable.HuiFsCheckbox_ega_link_color)) {
            val linkColor = a.getColor(
                    R.styleable.HuiFsCheckbox_ega_link_color,
                    ContextCompat.getColor(context, R.color.ega_hui_brandAccent70)
            )
            findViewById<HuiTextViewWebLink>(R.id.ega_fs_checkbox_text).setLinkTextColor(linkColor)
        }
        a.recycle()
        // Runs after coloredState has been read from the attributes; the else branch applies the
        // default info colour as a tinted state list.
        if (coloredState) {
            setColoredCheckState()
        }else {
            setCheckboxColor(R.color.ega_hui_infoLight)
        }
    }

    /**
     * mutate() gives this instance its own drawable state, so the stroke and tint set here do not
     * recolour other views built from the same resource. The casts require the layer ids to name a
     * GradientDrawable and a VectorDrawable; any other type throws.
     */
    private fun createCheckedDrawable(@ColorInt color: Int): LayerDrawable {
        val layerDrawable = ContextCompat
                .getDrawable(context, R.drawable.ega_common_fs_checkbox_checked)!!.mutate() as LayerDrawable
        (layerDrawable.findDrawableByLayerId(R.id.ega_fs_checkbox_circle) as GradientDrawable)
                .setStroke(1.toPx(resources), color)
        (layerDrawable.findDrawableByLayerId(R.id.ega_fs_checkbox_inner_icon) as VectorDrawable)
                .setTint(color)
        return layerDrawable
    }

    /**
     * Same as the checked variant, but only the ring stroke is coloured, because no inner icon
     * layer is looked up here.
     */
    private fun createUncheckedDrawable(@ColorInt color: Int): LayerDrawable {
        val layerDrawable = ContextCompat.getDrawable(context, R.drawable.ega_common_fs_checkbox_unchecked)!!.mutate() as LayerDrawable
        (layerDrawable.findDrawableByLayerId(R.id.ega_fs_checkbox_circle) as GradientDrawable)
                .setStroke(1.toPx(resources), color)
        return layerDrawable
    }
    private fun applyDangerState() {
        setCheckboxColor(R.color.ega_hui_danger)
        findViewById<HuiTextViewWebLink>(R.id.ega_fs_checkbox_text).
                setTextColor(ContextCompat.getColor(context, R.color.ega_hui_danger))
    }

    private fun playShakeAnimation() {
        startAnimation(AnimationUtils.loadAnimation(context, R.anim.ega_shake))
    }

    /**
     * Marks the row as refused: it shakes the whole view and turns both the ring and the text to
     * the danger colour. resetColor undoes the colours.
     */
    fun deny() {
        playShakeAnimation()
        applyDangerState()
    }

    /**
     * Restores the info colour and black text. It also replaces a coloredState drawable with the
     * tinted one, since setCheckboxColor always sets a new button drawable.
     */
    fun resetColor(){
        setCheckboxColor(R.color.ega_hui_infoLight)
        findViewById<HuiTextViewWebLink>(R.id.ega_fs_checkbox_text).setTextColor(ContextCompat.getColor(context,  android.R.color.black))
    }
    /**
     * The listener sits on the checkbox alone, so taps on the text do not reach it. CompoundButton
     * toggles before calling it, so checked already holds the new value.
     */
    fun setCheckBoxListener(listener: (View) -> Unit) = findViewById<AppCompatCheckBox>(R.id.ega_fs_checkbox).
            setOnClickListener(listener)

    /**
     * Takes a colour resource, not a colour int. States are matched in insertion order, so
     * state_checked must come before the WILD_CARD fallback; reversed, the wildcard would match
     * every state and the checked look would never show.
     */
    fun setCheckboxColor(@ColorRes color: Int) {
        val intColor = ContextCompat.getColor(context, color)
        val checked = createCheckedDrawable(intColor)
        val unchecked = createUncheckedDrawable(intColor)

        val states = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_checked), checked)
            addState(StateSet.WILD_CARD, unchecked)
        }

        findViewById<AppCompatCheckBox>(R.id.ega_fs_checkbox).buttonDrawable = states
    }

    /**
     * Uses a fixed drawable resource instead of tinted layers, and shifts the text by a margin
     * taken from a dimension resource through setMargins.
     */
    fun setColoredCheckState() {
        findViewById<AppCompatCheckBox>(R.id.ega_fs_checkbox).setButtonDrawable(R.drawable.ega_hui_fs_checkbox_bg)
        findViewById<HuiTextViewWebLink>(R.id.ega_fs_checkbox_text).setMargins(R.dimen.ega_hui_fs_checkbox_colored_state_margin_start)
    }
}
