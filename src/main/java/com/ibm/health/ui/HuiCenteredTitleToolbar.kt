/*
 * Adds its own TextView as the title and centres it on the screen rather than in the space the
 * toolbar leaves for it. After every layout it reads the view's position on screen and shifts
 * translationX so the view's midpoint sits at half the screen width. Both setTitle overrides write
 * to this view.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.TextViewCompat
import com.ibm.health.ui.util.ScreenUtil

/**
 * Toolbar with title absolutely centered.
 */
class HuiCenteredTitleToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    Toolbar(context, attrs, defStyleAttr) {

    private var screenWidth = 0
    private lateinit var titleView: TextView
    private val titleLocation = IntArray(2)

    init {
        setupTitleView()
    }

    private fun setupTitleView() {
        screenWidth = ScreenUtil.getScreenSize(context).x

        if (!::titleView.isInitialized) {
            titleView = TextView(context)
        }
        TextViewCompat.setTextAppearance(titleView, R.style.EgaToolbarTitleDark)

        addView(titleView)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        titleView.getLocationOnScreen(titleLocation)

        // The screen position already includes the earlier shift, so the correction is added to
        // it. With a 1080 px screen, a left edge at 300 and a width of 200, the shift grows by 540
        // - 300 - 100 = 140.
        titleView.translationX = titleView.translationX + (screenWidth / 2 - titleLocation[0] - (titleView.width / 2))
    }

    override fun setTitle(resId: Int) {
        titleView.setText(resId)
        requestLayout()
    }

    override fun setTitle(title: CharSequence?) {
        // If this runs before init, the view is created here, and setupTitleView then reuses it
        // instead of replacing it.
        if (!::titleView.isInitialized) {
            titleView = TextView(context)
        }
        titleView.text = title
    }
}
