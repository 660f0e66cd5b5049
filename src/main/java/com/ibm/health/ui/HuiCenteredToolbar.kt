/*
 * A Toolbar that builds its own title, icon, overflow menu and close button in code and positions
 * them after each layout pass. The title and icon are centered on the screen. The menu and close
 * button are moved so their right edges sit near the right edge of the screen. Both start hidden.
 * setPopupItems shows or hides only the menu. setCloseButtonAndAction hides the menu when it shows
 * the close button. The icon and the overflow drawable are tinted with the same on-brand color.
 */
package com.ibm.health.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.ScreenUtil

class HuiCenteredToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Toolbar(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Color resource used to tint both the overflow drawable and any drawable passed to
         * setIcon.
         */
        private val onBrandColorRes: Int = R.color.ega_hui_onBrandBase
    }

    lateinit var menu: EgaPopupMenu

    /**
     * Read once at construction and not refreshed, so every later placement is measured against
     * that screen width rather than this view's width.
     */
    private var screenWidth: Int = 0
    lateinit var title: TextView
    lateinit var icon: ImageView
    lateinit var close: ImageView

    init {
        initViews()
    }

    private fun initViews() {
        screenWidth = ScreenUtil.getScreenSize(context).x
        title = TextView(context)
        icon = ImageView(context)
        menu = EgaPopupMenu(context)
        // The overflow image is tinted and then used as the menu's background, not as an image
        // source.
        val moreDrawable = ContextCompat.getDrawable(context, R.drawable.ega_common_header_more)
        moreDrawable?.setTint(ContextCompat.getColor(context, onBrandColorRes))
        menu.background = moreDrawable
        menu.contentDescription = context.getString(R.string.ega_menu_content_description)
        // Kept hidden until setPopupItems supplies at least one item.
        menu.visibility = GONE
        close = ImageView(context)
        close.background = ContextCompat.getDrawable(context, R.drawable.ega_hui_ic_close_white)
        close.contentDescription = context.getString(R.string.ega_close_content_description)
        close.visibility = GONE
        TextViewCompat.setTextAppearance(title, R.style.EgaToolbarTitleDark)
        addView(title)
        addView(icon)
        addView(menu)
        addView(close)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // menu.x already includes the current translationX, so translationX minus x gives back the
        // untranslated left edge. The result puts the right edge ega_grid_three from the screen
        // edge. Example: screen 1080, layout left 900, translation 0, width 48, margin 24 gives 0
        // + (-900 + 1080 - 48) - 24 = 108. That puts the right edge at 1056. The next pass yields
        // 108 again.
        val overFlowMenuOffset = menu.translationX + (-menu.x + screenWidth.toFloat() - menu.width) -
                context.resources.getDimension(R.dimen.ega_grid_three)

        val closeButtonOffset = close.translationX + (-close.x + screenWidth.toFloat() - close.width) -
                context.resources.getDimension(R.dimen.ega_grid_three)

        // Integer halves of the screen width, not the parent width. For example, a 1080 screen and
        // a 301-wide title give x = 540 - 150 = 390.
        title.x = (screenWidth / 2 - title.width / 2).toFloat()
        icon.x = (screenWidth / 2 - icon.width / 2).toFloat()

        // Applied only after both offsets are computed, because each offset reads the translation
        // left from the previous pass.
        menu.translationX = overFlowMenuOffset
        close.translationX = closeButtonOffset
    }

    fun setTitleText(title: CharSequence?) {
        this.title.text = title
    }

    /**
     * Sends the color to this class's own title view instead of the Toolbar's built-in title.
     */
    override fun setTitleTextColor(color: Int) {
        title.setTextColor(color)
    }

    /**
     * Tints the passed drawable object itself before showing it. A null drawable clears the icon.
     */
    fun setIcon(icon: Drawable?) {
        icon?.setTint(ContextCompat.getColor(context, onBrandColorRes))
        this.icon.setImageDrawable(icon)
    }

    /**
     * A null action changes nothing: it neither hides the close button nor clears its listener.
     */
    fun setCloseButtonAndAction(closeAction: (() -> Unit)?) {
        closeAction?.also {
            menu.visibility = GONE
            close.visibility = VISIBLE
            close.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    closeAction()
                }
            })
        }
    }

    fun setPopupItems(items: List<EgaPopupMenu.Item>) {
        menu.setItems(items)
        // An empty list hides the menu. Any non-empty list shows it, even when the close button is
        // visible.
        menu.visibility = if (items.isNotEmpty()) VISIBLE else GONE
    }

    fun setPopupItemAction(onItemClickListener: (EgaPopupMenu.Item) -> Unit) {
        menu.setOnItemClickListener(onItemClickListener)
    }
}
