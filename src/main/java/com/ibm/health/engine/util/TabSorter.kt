/*
 * Orders tab entries by a given list of feature tabs.
 */
package com.ibm.health.engine.util

import com.ibm.health.contract.EmbeddedTabEntry
import com.ibm.health.contract.tabs.FeatureTab

class TabSorter {
    /**
     * Sorts a list of [EmbeddedTabEntry] according to the provided sorting.
     */
    fun sortTabs(entries: List<EmbeddedTabEntry>, sorting: List<FeatureTab>): List<EmbeddedTabEntry> {
        val sorted = mutableListOf<EmbeddedTabEntry>()

        // Only the first entry matching each tab is kept, and unmatched entries are dropped:
        // sorting [B, A] with entries [A, C, B] gives [B, A].
        sorting.forEach { tab ->
            entries.firstOrNull { it.identifier == tab }?.let { sorted.add(it) }
        }

        return sorted
    }
}
