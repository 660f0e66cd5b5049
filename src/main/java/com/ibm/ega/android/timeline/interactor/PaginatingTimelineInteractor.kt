package com.ibm.ega.android.timeline.interactor

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.data.StandardPaginatingInteractor
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.timeline.data.repositories.PaginatingTimelineRepository
import com.ibm.ega.android.timeline.models.item.TimelineItem

/**
 * Timeline interactor.
 */
class PaginatingTimelineInteractor(
    repository: PaginatingTimelineRepository
) : StandardPaginatingInteractor<String, EgaError, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>>(repository)
