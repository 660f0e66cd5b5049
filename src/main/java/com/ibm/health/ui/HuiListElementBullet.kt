/*
 * A text view that draws every text it receives behind a bullet and hides itself when that text is
 * empty. Attributes, when present, supply the initial text and pick between the regular and bold
 * body appearance. All text, whether from XML or a later call, passes through the overridden
 * setText, which wraps it in a bullet span covering its whole length.
 */
package com.ibm.health.ui

import android.content.Context
import android.os.Build
import android.text.SpannableString
import android.text.style.BulletSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.ibm.health.ui.util.toVisibility

class HuiListElementBullet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        setupAttributes(attrs)
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        attrs?.also {
            val styledAttributes =
                context.obtainStyledAttributes(attrs, R.styleable.HuiListElementBullet, 0, 0)
            styledAttributes.getString(R.styleable.HuiListElementBullet_ega_text)?.let {
                text = it
            }

            val bold =
                styledAttributes.getBoolean(R.styleable.HuiListElementBullet_ega_text_bold, false)
            // The appearance is set only when attrs exist, so views built in code keep their
            // inherited appearance until styleText or styleTextBold is called.
            if (bold) styleTextBold() else styleText()

            styledAttributes.recycle()
        }
    }

    /**
     * A null text is ignored entirely, leaving the previous text and visibility unchanged;
     * BulletSpan(16) puts a 16-pixel gap between bullet and text.
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType) {
        text?.also {
            visibility = it.isNotEmpty().toVisibility()
            val spannable = SpannableString(it)
            spannable.setSpan(BulletSpan(16), 0, it.length, 0)
            super.setText(spannable, type)
        }
    }

    /**
     * A null value hides the view but keeps its old text; for a non-null value setText then
     * recomputes visibility from whether the text is empty.
     */
    fun setTextOrHide(value: String?) {
        value?.also {
            isVisible = true
            text = it
        } ?: run { isVisible = false }
    }

    fun styleText() {
        // The context-free setTextAppearance exists from API 23; older versions use the deprecated
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setTextAppearance(R.style.EgaHuiText_Body1)
        } else {
            @Suppress("DEPRECATION")
            setTextAppearance(context, R.style.EgaHuiText_Body1)
        }
    }

    fun styleTextBold() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setTextAppearance(R.style.EgaHuiText_Body1_Bold)
        } else {
            @Suppress("DEPRECATION")
            setTextAppearance(context, R.style.EgaHuiText_Body1_Bold)
        }
    }
}
