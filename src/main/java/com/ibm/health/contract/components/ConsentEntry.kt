/*
 * Describes one serializable consent record: its texts, optional date and version, and a required
 * validity and consent type.
 */
package com.ibm.health.contract.components

import org.threeten.bp.LocalDateTime
import java.io.Serializable

interface ConsentEntry: Serializable {
    val content: String?
    val text: String?
    val title: String?
    val date: LocalDateTime?
    val validity: ConsentValidity
    val consentType: ConsentType
    val version: String?
}
