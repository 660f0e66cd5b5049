/*
 * Maps language codes to language names parsed from a string-array resource, and re-reads the
 * resource on every call.
 */
package com.ibm.health.epa.ui.common

import android.content.Context
import com.ibm.health.epa.ui.R

class LanguagesProvider(
    private val context: Context
) {

    // Each entry has the form "code|language".
    fun getLanguages(): Map<String, String> =
        context.resources.getStringArray(R.array.epa_documents_languages).associate {
            val parts = it.split("|")
            parts[0] to parts[1]
        }

    /**
     * Throws NoSuchElementException when no entry has this name; with duplicate names, returns the
     * earliest code.
     */
    fun getCodeByLanguage(language: String): String =
        getLanguages()
            .filterValues { it == language }
            .keys.first()

    /**
     * Unknown codes map to an empty string, not null.
     */
    fun getLanguageByCode(code: String): String =
        getLanguages()[code] ?: ""
}
