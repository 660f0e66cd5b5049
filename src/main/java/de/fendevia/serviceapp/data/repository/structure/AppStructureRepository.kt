package de.fendevia.serviceapp.data.repository.structure

import android.content.Context
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import de.fendevia.serviceapp.dynamicmenu.AppStructure
import de.fendevia.serviceapp.navigation.interfaces.Navigator
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import java.io.File
import timber.log.Timber

/**
 * A local data source for the App structure.
 * - Download the data
 * - Store the data locally
 * - Provide the data to the rest of the app
 */
object AppStructureRepository {

    /**
     * Bundled fallback, used whenever the downloaded file is missing or cannot be parsed.
     */
    private const val APP_STRUCTURE_ASSET_PATH = "dynamicPages_08-24-21.json"
    private const val APP_STRUCTURE_DOWNLOAD_PATH = "dynamicPages.json"

    /**
     * Both must be set by init before getData, update or getTabWithTarget run, or the lateinit
     * access throws.
     */
    private lateinit var data: AppStructure
    private lateinit var appContext : Context

    /**
     * Fetch current app structure data from the local storage
     * Works synchronously
     */
    fun getData(): AppStructure {
        return data
    }

    fun init(appContext: Context) {
        this.appContext = appContext
        // A previously downloaded structure takes precedence over the bundled asset.
        data = getDownloadedData(appContext) ?: getDefaultData(appContext)
    }

    /**
     * Download app structure from backend service
     * Works asynchronously
     */
    suspend fun update() {
        // 1) download (server) 2) local storage 3) return
        downloadData()
        // Re-read from disk, so a download that wrote nothing keeps the last stored structure or
        // the asset.
        data = (getDownloadedData(appContext) ?: getDefaultData(appContext))
    }

    private fun getDefaultData(appContext: Context): AppStructure {
        return try {
            val file = appContext.assets.open(APP_STRUCTURE_ASSET_PATH)
            val content = file.bufferedReader(Charsets.UTF_8).use { it.readText() }
            AppStructure(JsonParser.parseString(content).asJsonObject)
        } catch (e: Exception) {
            Timber.e("Exception while parsing DEFAULT app structure")
            // Rethrown because there is no further fallback after the asset.
            throw e
        }
    }

    private fun getDownloadedData(appContext: Context): AppStructure? {
        return try {
            val path = appContext.filesDir.toString() + "/" + APP_STRUCTURE_DOWNLOAD_PATH
            val file = File(path).readText()
            AppStructure(JsonParser.parseString(file).asJsonObject)
        } catch (e: Exception) {
            Timber.w("Exception while parsing downloaded app structure")
            null
        }
    }

    /**
     * Download app structure from backend service
     * Works asynchronously
     */
    private suspend fun downloadData() {
        //get current app structure
        val jsonPart = SecureStoreService.getAppStructure()

        // A null or empty response leaves the existing file untouched.
        if (!jsonPart.isNullOrEmpty()) {
            //store locally to download folder
            val path = appContext.filesDir.toString() + "/" + APP_STRUCTURE_DOWNLOAD_PATH
            File(path).writeText(jsonPart)
        }
    }

    /**
     * Filters the current app structure tab for a NavigationTarget and parameter
     *
     * @param [navigationTarget] The target to search for in the navigatesTo field
     * @param [parameter] The parameter to search for in the navigationParam field
     *
     * @return [JsonObject] target tab element
     * null, if no corresponding element was found
     */
    fun getTabWithTarget(
        navigationTarget: Navigator.NavigationTarget,
        parameter: String?
    ): JsonObject? {
        return try {
            // first throws when no tab matches, which the catch turns into null. A null parameter
            // matches only tabs without navigationParam.
            data.getTabs().first { jsonTab ->
                val tabObject = jsonTab.asJsonObject
                val navigatesTo = tabObject.get("navigatesTo")?.asString
                navigatesTo == navigationTarget.name &&
                    tabObject.get("navigationParam")?.asString == parameter
            }?.asJsonObject
        } catch (ex: java.util.NoSuchElementException) {
            null
        }
    }
}
