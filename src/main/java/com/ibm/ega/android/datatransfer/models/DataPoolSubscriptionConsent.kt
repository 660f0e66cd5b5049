/*
 * Carries consent details for one data pool. Type, consent type, status and log entries may all be
 * null, while the data pool is always present.
 */
package com.ibm.ega.android.datatransfer.models

import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.ConsentLogEntry
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.communication.models.items.DataPool

data class DataPoolSubscriptionConsent(
  val type: String?,
  val consentType: CodeableConcept?,
  val consentStatus: ConsentStatus?,
  val consentLogEntries: List<ConsentLogEntry>?,
  val dataPool: DataPool
)
