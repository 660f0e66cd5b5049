/*
 * One medication row of a protocol section; its status is null when no entry was tracked.
 */
package com.ibm.health.ega.ui.medication.usecase

data class ProtocolEntry(val title: String, val amountDescription: String, val status: Boolean?)
