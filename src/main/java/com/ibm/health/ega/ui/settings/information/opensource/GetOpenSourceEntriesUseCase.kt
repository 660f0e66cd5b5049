/*
 * Loads the bundled open-source license list from a raw JSON resource as a list of entries,
 * wrapped in an RxJava Single. execute defers the work to parseEntries, which turns read or parse
 * failures into an empty list.
 */
package com.ibm.health.ega.ui.settings.information.opensource

import android.content.res.Resources
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.components.OpenSourceLibraryEntry
import com.ibm.health.ega.ui.R
import io.reactivex.Single
import java.io.BufferedReader
import java.io.IOException

class GetOpenSourceEntriesUseCase(
    private val gson: Gson,
    private val resources: Resources
) {
    /**
     * fromCallable delays the read until subscription and runs it on the subscriber's scheduler;
     * each subscription reads and parses the resource again.
     */
    fun execute(): Single<List<OpenSourceLibraryEntry>> = Single.fromCallable {
        parseEntries()
    }

    private fun parseEntries(): List<OpenSourceLibraryEntry> {
        return try {
            // The whole resource is read as text, with the stream closed by use, then parsed as a
            // JSON array and copied into a List.
            resources.openRawResource(R.raw.ega_open_source_licenses)
                .bufferedReader()
                .use(BufferedReader::readText)
                .let { gson.fromJson(it, Array<OpenSourceLibraryEntry>::class.java).toList() }
        } catch (e: IOException) {
            Lumber.e { "Open Source Licenses JSON not found in assets folder. Reason: ${e.message}" }
            // Both handled failure kinds yield an empty list, so the Single succeeds instead of
            // emitting an error.
            emptyList()
        } catch (e: JsonSyntaxException) {
            Lumber.e { "Unable to parse Open Source Licenses JSON. Reason: ${e.message}" }
            emptyList()
        }
    }
}
