package com.ibm.health.ui.viewpager2

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Hosts a [ViewPager2] with user input disabled.
 */
class ViewPagerWrapper(ctx: Context, attrs: AttributeSet? = null) :
    FrameLayout(ctx, attrs) {

    /**
     * Paging can only be driven from code, since swipes and other user input are ignored.
     */
    val viewPager2: ViewPager2 = ViewPager2(ctx, attrs).apply {
        isUserInputEnabled = false
        // Uses super so the pager is added directly, not through this class's addView override,
        // which drops children.
        super.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    var adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>?
        get() = viewPager2.adapter
        set(value) {
            viewPager2.adapter = value
        }

    // Only the internal ViewPager2 is hosted; other children are ignored
    override fun addView(child: View?) {
        return
    }
}
