package com.ibm.health.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ibm.health.ui.util.getSpanned
import com.ibm.health.ui.util.stripUnderlines

/**
 * Text View Web Link
 */
class HuiTextViewWebLink @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) :
  AppCompatTextView(context, attrs, defStyleAttr) {

  /**
   * Text title
   */
  var title: Spanned
    get() = text as Spanned
    set(value) {
      text = value
      // Runs on every assignment, because new text brings new link spans.
      stripUnderlines()
    }

  /**
   * Sets a link.
   *
   * @param twineString The string to set as the title.
   * @param link The link to apply to [twineString].
   */
  fun setLink(twineString: String, link: String?) {
    title = twineString.getSpanned(link)
  }

  /**
   * Sets a linkable telephone number. A telephone number is automatically formatted to contain
   * valid links that can be selected to call that phone number.
   *
   * @param phoneNumber The phone number to set as the title.
   */
  fun setLinkableTelephoneNumber(phoneNumber: String) {
    // The number is used both as the visible text and as the tel: target, in the form getSpanned
    // parses.
    title = "#$phoneNumber::tel:$phoneNumber#".getSpanned()
  }

  /**
   * Sets a spanned object.
   *
   * @param spanned The spanned text to set as the title.
   */
  fun setSpanned(spanned: Spanned) {
    title = spanned
  }

  init {
    // Link spans respond to taps only with a LinkMovementMethod.
    movementMethod = LinkMovementMethod.getInstance()
    val styledAttributes = context.theme.obtainStyledAttributes(
      attrs, R.styleable.HuiTextViewWebLink, 0, 0
    )
    styledAttributes.getString(R.styleable.HuiTextViewWebLink_ega_title)?.getSpanned()
      ?.let {
        title = it
      }
    // Falls back to ega_hui_info when ega_link_color is not set.
    val color = styledAttributes.getColor(
      R.styleable.HuiTextViewWebLink_ega_link_color,
      ContextCompat.getColor(context, R.color.ega_hui_info)
    )
    setLinkTextColor(color)
    // Only the start drawable is tinted. SRC_IN keeps its shape and replaces its colours with the
    // link colour.
    compoundDrawablesRelative.getOrNull(START_DRAWABLE_INDEX)
      ?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    // The TypedArray must be recycled once all values are read.
    styledAttributes.recycle()
  }

  private companion object {
    const val START_DRAWABLE_INDEX = 0
  }
}
