/*
 * Declares an optional, reassignable callback that receives the TimelinePresentation whose item
 * menu was opened.
 */
package com.ibm.health.ega.ui.timeline.viewholder.traits

import com.ibm.health.ega.ui.timeline.model.TimelinePresentation

interface HasOnItemMenuOpenedListener {
    var onItemMenuOpenedListener: ((entry: TimelinePresentation) -> Unit)?
}
