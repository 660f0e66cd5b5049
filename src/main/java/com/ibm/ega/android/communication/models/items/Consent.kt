/*
 * Holds one client's consent record: type, client details, status, status-change log, consent text
 * and granted scopes, all nullable.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.health.common.annotations.KeepFields

data class Consent(
  val type: String?,
  val clientId: String?,
  val clientDescription: String?,
  val consentType: CodeableConcept?,
  val consentStatus: ConsentStatus?,
  val consentLogEntries: List<ConsentLogEntry>?,
  val consentText: String?,
  val grantedScopes: List<String>?
): KeepFields
