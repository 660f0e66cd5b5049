/*
 * Contract for recording log entries and reading them back. log is declared to throw
 * JSONException.
 */
package com.ibm.health.epa.ui.logging

import com.ibm.health.contract.logging.LogEntry
import org.json.JSONException

interface Logger {
	fun getEntries(): List<LogEntry>

	@Throws(JSONException::class)
	fun log(logEntry: LogEntry)
}
