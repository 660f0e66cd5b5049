package com.ibm.ega.android.timeline.models.dto

import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider

/**
 * Marker interface covering all timeline items
 */
interface TimelineDTO : MetaInformationDTOProvider
