/*
 * Keeps the adviser A-Z entries as a map from category name to service items. It reads the
 * downloaded JSON in filesDir when that parses, and the bundled asset otherwise. init must run
 * before update or any read of data, since both rely on lateinit fields. update fetches fresh
 * JSON, saves it when non-empty, then reloads through the same file-then-asset path.
 */
package de.fendevia.serviceapp.data.repository.adviseraz

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import de.fendevia.serviceapp.data.model.ServiceItem
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import java.io.File
import timber.log.Timber

/**
 * Manages and holds the data for the adviser a-z.
 */
object AdviserAzRepository {

    // data is default - refreshed in update method (if successful)
    lateinit var data: Map<String, List<ServiceItem>>
        private set

    /**
     * Both filename constants are resolved against this context: one in its assets, the other in
     * filesDir.
     */
    private lateinit var appContext: Context
    private const val ATTRIBUTE_DATA = "data"
    private const val ATTRIBUTE_ITEMS = "items"
    private const val ATTRIBUTE_NAME = "name"
    private const val ATTRIBUTE_TITLE = "title"
    private const val ATTRIBUTE_TARGET_URL = "targetUrl"
    private const val ATTRIBUTE_IMAGE_URL = "imageUrl"
    private const val ATTRIBUTE_CATEGORIES = "items"
    private const val DATA_PATH_ASSET = "leistungen_a-z.json"
    /**
     * Same name as the asset, but it lives in filesDir, so a download never overwrites the bundled
     * copy.
     */
    private const val DATA_PATH_DOWNLOAD = "leistungen_a-z.json"

    fun init(appContext: Context) {
        this.appContext = appContext

        data = getDownloadedData() ?: getDefaultData()
    }

    suspend fun update() {
        downloadData()

        data = getDownloadedData() ?: getDefaultData()
    }

    /**
     * Failures here are logged and rethrown, since there is no further fallback. A missing asset
     * throws from open, before the try.
     */
    private fun getDefaultData(): Map<String, List<ServiceItem>> {
        val dataString = appContext.assets.open(DATA_PATH_ASSET).bufferedReader().use { it.readText() }
        try {
            val dataObject: JsonObject = JsonParser.parseString(dataString).asJsonObject
            return parseJson(dataObject)
        } catch (e: Exception) {
            Timber.e("Exception while parsing DEFAULT adviser A-Z data")
            throw e
        }
    }

    /**
     * Returns null on any failure, including a missing file before the first download, so callers
     * fall back to the asset.
     */
    private fun getDownloadedData(): Map<String, List<ServiceItem>>? {
        return try {
            val path = "${appContext.filesDir}/$DATA_PATH_DOWNLOAD"
            val dataObject: JsonObject = JsonParser.parseString(File(path).readText()).asJsonObject
            parseJson(dataObject)
        } catch (e: Exception) {
            Timber.e("Exception while parsing or downloading adviser A-Z data")
            null
        }
    }

    /**
     * Expects {"data": {"items": [{"name": ..., "items": [...]}]}}. A missing data or items node
     * throws to the caller, while a bad category is logged and dropped. Duplicate names keep the
     * later category.
     */
    private fun parseJson(jsonObject: JsonObject): Map<String, List<ServiceItem>> {
        return jsonObject
            .get(ATTRIBUTE_DATA)
            .asJsonObject.get(ATTRIBUTE_ITEMS)
            .asJsonArray
            .mapNotNull {
                try {
                    val dataObject: JsonObject = it.asJsonObject
                    val name: String = dataObject.get(ATTRIBUTE_NAME).asString
                    val items: JsonArray = dataObject.getAsJsonArray(ATTRIBUTE_ITEMS)

                    name to mapJsonArrayItems(items)

                } catch (e: Exception) {
                    Timber.e("Exception while parsing adviser A-Z category")
                    return@mapNotNull null
                }
            }.toMap()
    }

    /**
     * Each entry needs a string title, targetUrl and imageUrl. Entries lacking any of these are
     * dropped, so the list can be shorter than the array.
     */
    private fun mapJsonArrayItems(array: JsonArray): List<ServiceItem> {
        return array.mapNotNull {
            try {
                val dataObject: JsonObject = it.asJsonObject
                val title = dataObject.get(ATTRIBUTE_TITLE).asString
                val targetUrl = dataObject.get(ATTRIBUTE_TARGET_URL).asString
                val imageUrl = dataObject.get(ATTRIBUTE_IMAGE_URL).asString

                ServiceItem(
                    title,
                    targetUrl,
                    imageUrl
                )
            } catch (e: Exception) {
                // Reads the title only from an object holding a primitive title, so building the
                // log message cannot throw again.
                val itemTitle = (it as? JsonObject)?.get(ATTRIBUTE_TITLE)?.takeIf { t -> t.isJsonPrimitive }?.asString ?: "without a title"
                Timber.e("Exception while parsing adviser A-Z item $itemTitle")
                null
            }
        }
    }

    private suspend fun downloadData() {
        SecureStoreService.getAdviserAz()?.let {
            // A null or empty response keeps the earlier file, so update then reloads the previous
            // download or the asset.
            if (it.isNotEmpty()) {
                // store on disk
                val file = File("${appContext.filesDir}/$DATA_PATH_DOWNLOAD")
                file.writeText(it)
            }
        }
    }
}
