/*
 * Hosts one ViewPager2 page per embedded tab entry and lets a TabLayout show each entry's title
 * with an optional "new" badge. Assigning tabEntries refreshes the pager. Each page's fragment
 * comes from the entry's createTab(). decorateTabs should be called after the TabLayout has its
 * tabs. It keeps one selection listener that redraws every tab whenever a tab is selected.
 */
package com.ibm.health.engine

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.ibm.health.contract.EmbeddedTabEntry
import com.ibm.health.contract.tabs.FeatureTab

class MainTabActivityAdapter(private val activity: FragmentActivity) : FragmentStateAdapter(activity) {
    /**
     * Assigning a new list redraws every page, because notifyDataSetChanged is called after each
     * assignment.
     */
    var tabEntries: List<EmbeddedTabEntry> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = tabEntries.size

    /**
     * An out-of-range position, or an entry whose createTab yields no fragment, throws instead of
     * returning null.
     */
    override fun createFragment(position: Int): Fragment =
        tabEntries.getOrNull(position)?.createTab()?.fragment
                ?: throw IndexOutOfBoundsException("There is no tab for this index")

    fun getPageTitle(position: Int): CharSequence? =
        tabEntries.getOrNull(position)?.titleStringRes?.let { activity.getString(it) }

    fun getCurrentFragment(position: Int): Fragment? {
        // FragmentStateAdapter tags its fragments "f" plus the item id, which equals the position
        // under the default getItemId, so this finds the live page.
        return activity.supportFragmentManager.findFragmentByTag("f$position")
    }

    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    fun decorateTabs(tabLayout: TabLayout, blinkAccessories: Set<FeatureTab>) {
        for (index in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(index) ?: continue
            // An existing custom view is reused, so repeated calls do not inflate the layout
            // again.
            val tabView = tab.customView ?: LayoutInflater.from(activity)
                    .inflate(R.layout.engine_custom_tab, tabLayout, false)
                    .also { tab.customView = it }
            val needsAttention =
                    blinkAccessories.any { it == tabEntries.getOrNull(index)?.identifier }
            // For example, if the entry at index 2 is in blinkAccessories and tab 0 is selected,
            // tab 2 shows the spacer and badge; once tab 2 is selected they are hidden.
            val blink = (needsAttention && index != tabLayout.selectedTabPosition)
            tabView.findViewById<TextView>(R.id.custom_tab_text).text = getPageTitle(index)
            tabView.findViewById<View>(R.id.custom_tab_spacer).apply {
                visibility = if (blink) View.VISIBLE else View.GONE
            }
            tabView.findViewById<View>(R.id.custom_tab_new_badge).apply {
                visibility = if (blink) View.VISIBLE else View.GONE
            }
        }

        // The previous listener is removed first, so repeated calls keep only one listener on the
        // layout.
        tabSelectedListener?.let { tabLayout.removeOnTabSelectedListener(it) }
        val newTabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Selecting a tab redraws all tabs so the badge moves off the selected tab; this
                // also replaces the listener itself.
                decorateTabs(tabLayout, blinkAccessories)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // No action intended
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // No action intended
            }

        }
        tabLayout.addOnTabSelectedListener(newTabSelectedListener)
        tabSelectedListener = newTabSelectedListener
    }

}
