/*
 * Per-promotion record keyed by tabId and version, tracking first sighting, presentation count and
 * user dismissal.
 */
package com.ibm.health.engine.features

import com.ibm.health.common.annotations.KeepFields
import org.threeten.bp.ZonedDateTime

data class FeaturePromotionDTO(
    val tabId: String,
    val version: Int,
    val firstSeen: ZonedDateTime? = null,
    val countPresented: Int = 0,
    val hiddenByUser: Boolean = false
) : KeepFields
