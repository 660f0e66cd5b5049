/*
 * One consent of a given type, with its validity, creation time and current state, which
 * ConsentDTOMapper reads.
 */
package com.ibm.health.epa.ui.consent.models

import com.ibm.health.common.annotations.KeepFields
import com.ibm.health.contract.ConsentTypeContent

import org.threeten.bp.ZonedDateTime

data class Consent(
    val state: ConsentState,
    val created: ZonedDateTime?,
    val validityType: ConsentValidity,
    val consentTypeContent: ConsentTypeContent,
) : KeepFields
