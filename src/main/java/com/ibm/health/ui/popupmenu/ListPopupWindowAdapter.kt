/*
 * Binds EgaPopupMenu items to rows of the given layout, each showing an icon and a label. A row is
 * inflated only when no view is offered for reuse, and it keeps a ViewHolder in its tag. On every
 * call the row is rebound to the item at that position. The enabled state chooses the text and
 * icon colour, and every row except the last gets a divider background.
 */
package com.ibm.health.ui.popupmenu

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ibm.health.ui.R
import com.ibm.health.ui.util.setMargins

internal class ListPopupWindowAdapter(
  context: Context,
  private val layoutResId: Int,
) : ArrayAdapter<EgaPopupMenu.Item>(context, layoutResId) {

  private data class ViewHolder(
    val icon: AppCompatImageView,
    val text: AppCompatTextView,
  )

  var items: List<EgaPopupMenu.Item> = emptyList()
  private val inflater = LayoutInflater.from(context)

  /**
   * Counts from items rather than from ArrayAdapter's own list, which this class never fills.
   */
  override fun getCount(): Int = items.count()

  override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
    /**
     * Inflating without a parent drops the layout root's params, so a full-width row of fixed
     * ega_popup_item_height is set here instead.
     */
    val view = convertView ?: inflater
      .inflate(layoutResId, null)
      .also { convertView ->
        convertView.layoutParams = LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT,
          context.resources.getDimension(R.dimen.ega_popup_item_height).toInt(),
        )

        convertView.tag = ViewHolder(
          icon = convertView.findViewById(R.id.ega_popup_item_icon),
          text = convertView.findViewById(R.id.ega_popup_item_text),
        )
      }

    val viewHolder = view.tag as ViewHolder
    items.getOrNull(position)?.also { item ->
      view.apply {
        // Only the left padding comes from the item; the other three sides keep the row's current
        // values.
        setPadding(context.resources.getDimension(item.containerInsetLeft).toInt(), paddingTop, paddingRight, paddingBottom)
      }

      viewHolder.apply {
        icon.setImageResource(item.iconRes)
        icon.setMargins(endMarginRes = item.iconMarginRight)
        text.setText(item.textRes)

        // Both branches set the text and icon colour, because a reused row may still carry the
        // other state's colours.
        when (item.isEnabled) {
          true -> {
            text.setTextColor(ContextCompat.getColor(context, R.color.ega_hui_onBackground100))
            icon.setColorFilter(ContextCompat.getColor(context, R.color.ega_hui_onBackground100), PorterDuff.Mode.SRC_IN)
          }
          false -> {
            text.setTextColor(ContextCompat.getColor(context, R.color.ega_hui_onBackground50))
            icon.setColorFilter(ContextCompat.getColor(context, R.color.ega_hui_onBackground50), PorterDuff.Mode.SRC_IN)
          }
        }
      }
    }

    /**
     * The last row gets no background, so no divider shows below it.
     */
    view.background = when (position != items.size - 1) {
      true -> ContextCompat.getDrawable(context, R.drawable.ega_common_popupmenu_item_divider)
      false -> null
    }

    return view
  }
}
