package com.ibm.health.epa.ui.medication.plan.repository.mapper

import org.json.JSONArray
import org.json.JSONObject

/**
 * Mapper for converting list of raw strings into formatted JSON array string.
 *
 * Parses list of JSON format strings used in ABDA response to JSON array string, in correct format.
 */
class AbdaJsonMapper {
	/**
	 * Each string is parsed as a JSON object, so an invalid item throws JSONException and nothing
	 * is returned. An empty list gives "[]".
	 */
	fun mapToJsonArrayString(rawAbdaDataItems: List<String>): String =
		JSONArray().apply {
			// Items are added in list order, so the array keeps the input order.
			rawAbdaDataItems.map { JSONObject(it) }.forEach { put(it) }
		}
			.toString()
}
