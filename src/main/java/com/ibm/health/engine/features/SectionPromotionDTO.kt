/*
 * Stored record of one section promotion and whether the user has seen it.
 */
package com.ibm.health.engine.features

import com.ibm.health.common.annotations.KeepFields

data class SectionPromotionDTO(
    val tabId: String,
    val version: Int,
    val seenByUser: Boolean = false,
) : KeepFields
