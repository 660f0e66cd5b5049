package com.ibm.health.ega.ui.timeline.viewholder.traits

/**
 * A timeline view holder with this optional callback; null means no one is notified.
 */
interface HasRefreshAction {
    var refreshAction: (() -> Unit)?
}
