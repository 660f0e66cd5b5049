/*
 * Status, version and time of a consent's current state.
 */
package com.ibm.health.epa.ui.consent.models

import com.ibm.health.common.annotations.KeepFields

import org.threeten.bp.ZonedDateTime

data class ConsentState(val status: ConsentStatus, val version: String?, val created: ZonedDateTime?) : KeepFields
