/*
 * Serializable value holding one nullable timestamp for a signature service access.
 */
package com.ibm.epa.client.model.event

import java.io.Serializable

import org.threeten.bp.Instant

data class SignatureServiceAccess(val timestamp: Instant?): Serializable
