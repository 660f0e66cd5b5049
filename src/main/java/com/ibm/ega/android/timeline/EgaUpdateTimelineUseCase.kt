package com.ibm.ega.android.timeline

import io.reactivex.Completable

/**
 * Keeps the timeline in step with the items changed in the other modules.
 */
interface EgaUpdateTimelineUseCase {
    fun updateTimelineItemsFromOtherSources(): Completable
}
