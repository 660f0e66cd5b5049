/*
 * Supplies the adviser feed list, preferring JSON downloaded into the app's files directory and
 * falling back to a bundled asset. init must run first, since it stores the context every other
 * method uses; update then fetches fresh JSON, overwrites the local file only when the response is
 * non-empty, and re-reads it. Parsing skips malformed items and returns an empty list when the
 * root shape is wrong, so a readable but invalid download yields an empty feed instead of the
 * asset.
 */
package de.fendevia.serviceapp.data.repository.adviserFeed

import android.content.Context

import com.google.gson.JsonParser

import de.fendevia.serviceapp.data.model.AdviserFeedItem
import de.fendevia.serviceapp.network.NetworkUrls
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService

import java.io.File

import timber.log.Timber

object AdviserFeedRepository {
    /**
     * Same name as the asset, but resolved under filesDir, so the two never collide.
     */
    private const val DATA_PATH_DOWNLOAD = "app-news.json"
    private const val DATA_PATH_ASSET = "app-news.json"

    private const val ATTRIBUTE_DATA = "data"
    private const val ATTRIBUTE_TITLE = "title"
    private const val ATTRIBUTE_SUBTITLE = "subTitle"
    private const val ATTRIBUTE_IMAGE_URL = "imageUrl"
    private const val ATTRIBUTE_TARGET_URL = "targetUrl"
    private const val ATTRIBUTE_DATE = "dateCreated"

    private lateinit var appContext: Context

    /**
     * Reading it before init throws; init and update replace it wholesale.
     */
    lateinit var data: List<AdviserFeedItem>
        private set

    fun init(appContext: Context) {
        this.appContext = appContext

        data = getDownloadedData(appContext) ?: getDefaultData()
    }

    suspend fun update() {
        downloadData()

        data = getDownloadedData(appContext) ?: getDefaultData()
    }

    private fun getDefaultData(): List<AdviserFeedItem> {
        val json = appContext.assets.open(DATA_PATH_ASSET).bufferedReader().use { it.readText() }

        return try {
            parseJson(json)
        } catch (e: Exception) {
            Timber.e("Exception while parsing DEFAULT adviser feed data")

            throw e
        }
    }

    private fun parseJson(json: String): List<AdviserFeedItem> {
        val items = mutableListOf<AdviserFeedItem>()

        try {
            val rootObject = JsonParser.parseString(json).asJsonObject

            rootObject[ATTRIBUTE_DATA].asJsonArray.forEach { jsonElement ->
                val jsonObject = jsonElement.asJsonObject

                try {
                    val adviserFeedItem = AdviserFeedItem(
                        title = jsonObject[ATTRIBUTE_TITLE].asString,
                        subtitle = jsonObject[ATTRIBUTE_SUBTITLE].asString,
                        imageUrl = NetworkUrls.hekFileStorageBaseUrl + jsonObject[ATTRIBUTE_IMAGE_URL].asString,
                        target = NetworkUrls.hekFileStorageBaseUrl + jsonObject[ATTRIBUTE_TARGET_URL].asString,
                        dateCreated = jsonObject[ATTRIBUTE_DATE].asString,
                    )

                    items.add(adviserFeedItem)
                } catch (e: Exception) {
                    // A missing or non-string title is logged as "without a title" instead of
                    // failing a second time.
                    Timber.e("Exception while parsing adviser feed item ${jsonObject[ATTRIBUTE_TITLE]?.takeIf { it.isJsonPrimitive }?.asString ?: "without a title"}")
                }
            }
        } catch (e: Exception) {
            Timber.e("Exception while parsing adviser feed items. Json is incorrect")
        }

        return items
    }

    private suspend fun downloadData() {
        val json = SecureStoreService.getAdviserFeed()

        // A null or empty response keeps the previous file, so update() then re-reads the old
        // data.
        if (json == null || json.isEmpty()) {
            return
        }

        val serviceItemsFile = File("${appContext.filesDir}/$DATA_PATH_DOWNLOAD")

        serviceItemsFile.writeText(json)
    }

    private fun getDownloadedData(appContext: Context): List<AdviserFeedItem>? {
        val json = try {
            val serviceItemsFile = File("${appContext.filesDir}/$DATA_PATH_DOWNLOAD")
            serviceItemsFile.readText()
        } catch (e: Exception) {
            Timber.w("Exception while parsing downloaded adviser feed")
            return null
        }

        return parseJson(json)
    }
}
