/*
 * Provides a square button that, when tapped, opens a drop-down list of icon-and-text items beside
 * it. Items are stored in a shared ListPopupWindowAdapter through setItems. Each tap reconfigures
 * the popup from that adapter, measures the widest row, and shows the list shifted left and up
 * from the button. A click on an enabled row closes the popup and passes that item to the
 * registered callback, while clicks on disabled rows are ignored.
 */
package com.ibm.health.ui.popupmenu

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.ibm.health.ui.R
import com.ibm.health.ui.util.toPx

class EgaPopupMenu
@JvmOverloads
constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : AppCompatButton(context, attrs, defStyleAttr) {

  data class Item(
    @StringRes val textRes: Int,
    @DrawableRes val iconRes: Int,
    val isEnabled: Boolean = true,
    @DimenRes val containerInsetLeft: Int = R.dimen.ega_grid_one_half,
    @DimenRes val iconMarginRight: Int = R.dimen.ega_grid_three,
  )

  // Created once with the button's own attributes and style, then reconfigured on every show.
  private val popupWindow = PopupWindow(context, attrs, defStyleAttr)
  private val listView = ListView(context)
  private val adapter = ListPopupWindowAdapter(context, R.layout.ega_common_popup_item)

  init {
    initialize()
  }

  @SuppressLint("ClickableViewAccessibility")
  private fun initialize() {
    // Skipped in the layout preview; otherwise the button becomes a grid_three square that takes
    // weight 1 inside a LinearLayout.
    if (!isInEditMode) {
      context.resources.getDimension(R.dimen.ega_grid_three).toInt().also { size ->
        layoutParams = LinearLayout.LayoutParams(size, size, 1.0f)
      }
    }

    setOnClickListener { showPopup(it) }
  }

  // The width is measured again on each call, so the popup fits any items set since it was last
  // shown. Being focusable lets the popup take the back key and close on it.
  private fun getPopup() : PopupWindow {
    popupWindow.apply {
      isFocusable = true
      width = adapter.measureContentWidth()
      height = LinearLayout.LayoutParams.WRAP_CONTENT
      elevation = context.resources.getDimension(R.dimen.ega_grid_one)
      setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.ega_common_popupmenu_bg))
    }

    listView.apply {
      divider = null
      adapter = this@EgaPopupMenu.adapter
    }

    popupWindow.contentView = listView

    return popupWindow
  }

  // Moves the popup left by its own width and then back right by grid_three, so its right edge
  // lands grid_three to the right of the button's left edge. For example, a 200 px list with a 48
  // px grid_three gives an offset of -152.
  private fun getPopupHorizontalOffset(): Int =
    -adapter.measureContentWidth() + context.resources.getDimension(R.dimen.ega_grid_three).toInt()

  // Pulls the popup up by grid_one so that it overlaps the button's lower edge.
  private fun getPopupVerticalOffset(): Int = -context.resources.getDimension(R.dimen.ega_grid_one).toInt()

  fun dismissPopup() {
    popupWindow.dismiss()
  }

  fun setItems(value: List<Item>) {
    adapter.items = value
    // An empty list hides the button entirely, so an empty popup can never be opened.
    visibility = when (value.isEmpty()) {
      true -> View.GONE
      false -> View.VISIBLE
    }
  }

  fun getItems(): List<Item> = adapter.items

  fun setColor(@ColorInt colorInt: Int) {
    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(colorInt))
  }

  fun setOnItemClickListener(onClickListener: ((Item) -> Unit)?) {
    // getOrNull drops positions that no longer match the current items. Tapping a disabled row
    // leaves the popup open and calls nothing. With a null listener, enabled taps still close the
    // popup.
    listView.setOnItemClickListener { parent, view, position, id ->
      getItems().getOrNull(position)?.also { item ->
        if (item.isEnabled) {
          // Close the popup window upon item click
          popupWindow.dismiss()

          // Trigger item's given callback
          onClickListener?.invoke(item)
        }
      }

      return@setOnItemClickListener
    }
  }

  private fun showPopup(anchor: View) {
    getPopup().showAsDropDown(this, getPopupHorizontalOffset(), getPopupVerticalOffset())
  }

  // Returns 0 for an empty adapter. One row view is reused for all positions of the same view type
  // and is measured without constraints, so the result is the natural width of the widest row.
  private fun ListPopupWindowAdapter.measureContentWidth(): Int {
    var mMeasureParent: ViewGroup? = null
    var maxWidth = 0
    var itemView: View? = null
    var itemType = 0

    val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    for (i in 0 until count) {
      val positionType: Int = getItemViewType(i)
      if (positionType != itemType) {
        itemType = positionType
        itemView = null
      }
      // The FrameLayout only serves as the parent argument for getView and is created on the first
      // row.
      if (mMeasureParent == null) {
        mMeasureParent = FrameLayout(this@EgaPopupMenu.context)
      }
      itemView = getView(i, itemView, mMeasureParent)
      itemView.measure(widthMeasureSpec, heightMeasureSpec)
      val itemWidth = itemView.measuredWidth

      if (itemWidth > maxWidth) {
        maxWidth = itemWidth
      }
    }

    return maxWidth
  }
}
