package com.ibm.health.ui.listeners

import com.google.android.material.tabs.TabLayout

/**
 * A [TabLayout.OnTabSelectedListener] that ignores unselect and reselect.
 */
interface SimpleOnTabSelectedListener : TabLayout.OnTabSelectedListener {

    override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

    override fun onTabReselected(tab: TabLayout.Tab?) = Unit
}
