package com.ibm.health.ega.ui.timeline.viewholder.traits

import com.ibm.health.ega.ui.timeline.model.TimelinePresentation

/**
 * A timeline view holder with this optional callback; null means no one is notified.
 */
interface HasOnAcceptSuggestionOpenedListener {
    var onClickAcceptListener: ((entry: TimelinePresentation) -> Unit)?
}
