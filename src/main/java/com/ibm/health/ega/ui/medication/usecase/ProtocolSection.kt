/*
 * Groups protocol entries under one time, which is also the sort key for sections.
 */
package com.ibm.health.ega.ui.medication.usecase

import org.threeten.bp.ZonedDateTime

data class ProtocolSection(val date: ZonedDateTime, val protocolEntryList: List<ProtocolEntry>)
