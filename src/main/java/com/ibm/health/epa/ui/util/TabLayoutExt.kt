/*
 * Adds a listener that reports the position of each newly selected tab; reselecting and
 * unselecting are ignored.
 */
package com.ibm.health.epa.ui.util

import com.google.android.material.tabs.TabLayout

fun TabLayout.addSelectedTabIndexListener(callback: (index: Int) -> Unit) {
    this.addOnTabSelectedListener(
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Positions are scanned from 0, and the first one whose tab equals the selected
                // tab is reported; a null tab reports nothing.
                if (tab != null) {
                    (0..this@addSelectedTabIndexListener.tabCount).forEach { index ->
                        if (this@addSelectedTabIndexListener.getTabAt(index) == tab) {
                            callback.invoke(index)
                            // This non-local return leaves onTabSelected after the first match, so
                            // the callback fires at most once per selection.
                            return
                        }
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // NOP
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // NOP
            }
        }
    )
}
