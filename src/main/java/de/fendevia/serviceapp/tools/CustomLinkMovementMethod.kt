/*
 * Replaces the default opening of links in a TextView with a callback. When a finger lifts off a
 * URLSpan, its URL goes to the callback and the touch is consumed. Other touches are left to
 * LinkMovementMethod.
 */
package de.fendevia.serviceapp.tools

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

internal class CustomLinkMovementMethod(private val callback: Callback) : LinkMovementMethod() {
  interface Callback {
    fun onLinkOpened(url: String)
  }

  override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
    // Only the lift is checked, so the press and move events still reach the default handling.
    if (event.action == MotionEvent.ACTION_UP) {
      val x = event.x.toInt()
      val y = event.y.toInt()
      // Turns view coordinates into text-layout coordinates: subtract the padding, then add the
      // scroll. For example, x=50 with paddingLeft 10 and scrollX 0 gives 40.
      val absoluteX = x - widget.totalPaddingLeft + widget.scrollX
      val absoluteY = y - widget.totalPaddingTop + widget.scrollY
      val layout = widget.layout
      val line = layout.getLineForVertical(absoluteY)
      val offset = layout.getOffsetForHorizontal(line, absoluteX.toFloat())
      // A zero-length range returns the spans that cover this character offset. Only the first
      // link found is used.
      val links = buffer.getSpans(offset, offset, URLSpan::class.java)
      if (links.isNotEmpty()) {
        callback.onLinkOpened(links[0].url)
        return true
      }
    }
    // Also reached on a lift with no link under it.
    return super.onTouchEvent(widget, buffer, event)
  }
}
