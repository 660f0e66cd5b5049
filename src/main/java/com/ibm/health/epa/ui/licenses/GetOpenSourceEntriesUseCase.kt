/*
 * Builds the open source license list by joining entries from a bundled JSON raw resource with the
 * dependency list reported by the Epa client. execute wraps the load in a Single, so reading and
 * parsing run only on subscription, on the subscribing thread. Bundled entries come first. A read
 * or parse failure in the bundled file is logged and gives an empty list for that part instead of
 * an error.
 */
package com.ibm.health.epa.ui.licenses

import android.content.res.Resources
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ibm.epa.client.Epa
import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.components.OpenSourceLibraryEntry
import com.ibm.health.epa.ui.R
import io.reactivex.Single
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class GetOpenSourceEntriesUseCase(
		private val gson: Gson,
		private val resources: Resources
) {

	fun execute(): Single<List<OpenSourceLibraryEntry>> {
		return Single.fromCallable { getAllEntries() }
	}

	private fun getAllEntries(): List<OpenSourceLibraryEntry> {
		return loadBundledEntries() + loadDependencyEntries()
	}

	private fun ioErrorMessage(e: IOException) =
		"Open Source Licenses JSON not found in assets folder. Reason: ${e.message}"

	private fun parseErrorMessage(e: JsonSyntaxException) =
		"Unable to parse Open Source Licenses JSON. Reason: ${e.message}"

	/**
	 * Missing fields become empty strings. The filter then drops any dependency without a title,
	 * version or license, and a null dependency list gives no entries.
	 */
	private fun loadDependencyEntries(): List<OpenSourceLibraryEntry> = Epa.instance.productInformation.dependencies.orEmpty().map {
		OpenSourceLibraryEntry(title = it.title ?: "", version = it.version ?: "", description = it.license ?: "")
	}.filter {
		it.title.isNotEmpty() && it.description.isNotEmpty() && it.version.isNotEmpty()
	}

	/**
	 * Only IO and JSON syntax errors are caught here. Any other exception reaches the Single's
	 * subscriber as an error.
	 */
	private fun loadBundledEntries(): List<OpenSourceLibraryEntry> = try {
		val json = resources.openRawResource(R.raw.epa_open_source_licenses).bufferedReader().use { it.readText() }
		gson.fromJson(json, Array<OpenSourceLibraryEntry>::class.java).toList()
	} catch (e: IOException) {
		Lumber.e { ioErrorMessage(e) }
		listOf<OpenSourceLibraryEntry>()
	} catch (e: JsonSyntaxException) {
		Lumber.e { parseErrorMessage(e) }
		listOf<OpenSourceLibraryEntry>()
	}
}
