/*
 * Builds the set of allowed domains by merging a JSON string array read from an asset with the
 * list a registered delegate provides; entries found in both sources appear only once.
 */
package com.ibm.health.ega.ui.common.webview

import android.content.res.AssetManager
import com.ibm.health.common.gson.gson
import com.ibm.health.ega.ui.config.DelegateRegistry
import com.ibm.health.ui.util.takeIfNotBlank

/**
 *  Retrieves the domain whitelist from the JSON file
 */
class GetDomainWhitelistUseCase(
    private val domainWhitelistJsonFile: String,
    private val assetManager: AssetManager
) {

    fun execute(): Set<String> =
        (readWhitelistFromFile() + readWhitelistFromDelegate())

    /**
     * A blank file gives an empty set, but a missing asset or malformed JSON throws out of
     * execute.
     */
    private fun readWhitelistFromFile(): Set<String> =
     assetManager.open(domainWhitelistJsonFile)
        .bufferedReader()
        .use { it.readText() }
        .takeIfNotBlank()
        ?.let { gson.fromJson(it, Array<String>::class.java).toSet() }
        ?: emptySet()

    private fun readWhitelistFromDelegate(): Set<String> {
        // With no delegate registered, or when it returns null, nothing is added.
        return DelegateRegistry.delegate?.provideWhitelist()?.toSet()
            ?: emptySet()
    }
}
