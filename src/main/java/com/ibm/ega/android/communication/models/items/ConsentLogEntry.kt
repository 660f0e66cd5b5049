/*
 * Records one consent status with its timestamp and version; every field may be null.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.health.common.annotations.KeepFields
import org.threeten.bp.ZonedDateTime

data class ConsentLogEntry(
  val consentStatus: ConsentStatus?,
  val timestamp: ZonedDateTime?,
  val version: String?
): KeepFields
