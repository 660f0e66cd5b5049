/*
 * Stores log entries in SharedPreferences as one JSON array of entry strings under
 * "logging_prefs". log reads the array, appends and writes it back with apply. getEntries parses
 * the same array.
 */
package com.ibm.health.epa.ui.logging

import android.content.SharedPreferences
import com.ibm.health.contract.logging.LogEntry
import org.json.JSONArray
import org.json.JSONException

class EpaLogger(private val prefs: SharedPreferences) : Logger {

	override fun getEntries(): List<LogEntry> {
		val entries = mutableListOf<LogEntry>()
		val jsonEntriesString = prefs.getString("logging_prefs", "[]")

		val jsonEntries = JSONArray(jsonEntriesString)

		for (index in 0 until jsonEntries.length()) {
			// Each element must be a string, as log stores them.
			entries.add(LogEntry.fromJson(jsonEntries[index] as String))
		}

		// The array holds entries oldest first, so reversing puts the newest at index 0.
		return entries.toList().reversed()
	}

	@Throws(JSONException::class)
	override fun log(logEntry: LogEntry) {
		val jsonLogString = logEntry.toJsonString()
		val jsonEntriesString = prefs.getString("logging_prefs", "[]")

		val jsonEntries = JSONArray(jsonEntriesString)
		jsonEntries.put(jsonLogString)

		prefs.edit().putString("logging_prefs", jsonEntries.toString()).apply()
	}

	companion object
}
