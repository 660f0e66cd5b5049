package com.ibm.health.contract.provider

import com.ibm.health.common.navigation.android.Navigator
import com.ibm.health.contract.ConsentHandler
import com.ibm.health.contract.logging.LogEntry
import io.reactivex.Single
import org.json.JSONException

/**
 * Implemented by each module to share data and consent handling. createLog defaults to a no-op, so
 * modules without logging need not override it. provideDataList accepts a null navigator, unlike
 * provideData.
 */
interface ModuleDataProvider {

    /**
     * @return a [ConsentHandler] if consent handling is expected
     */
    fun provideConsentHandler(): ConsentHandler?

    /**
     * Called by a subscribing module in order to get data from another module
     * @param dataType matching type of data, see [DataType]
     * @param navigator [Navigator] of that specific module
     * @param identifier optional string identifier to retrieve the single instance of mapped data
     * @return mapped data as string or null
     */
    suspend fun provideData(
        dataType: DataType,
        navigator: Navigator,
        identifier: String? = null
    ): String?

    /**
     * Called by a subscribing module in order to get data from another module
     * @param dataType matching type of data, see [DataType]
     * @param navigator [Navigator] of that specific module
     * @return mapped data
     */
    suspend fun provideDataList(dataType: DataType, navigator: Navigator?): List<String>


    /**
     * Ask this before provideData or provideDataList to learn whether this module serves the given
     * type.
     */
    suspend fun canProvideData(dataType: DataType): Boolean

    /**
     * Essentially a hook if an event in the module occurs, eg. a document was uploaded
     * @return a single with the presentation data as string
     */
    fun getDocumentUploadedEvent(): Single<String>


    /**
     * Called when a module has any valid JSON log to persist
     * @param logEntry The [LogEntry] to persist.
     * @throws JSONException If logEntry is not parsable to JSONObject
     */
    @Throws(JSONException::class)
    fun createLog(logEntry: LogEntry) = Unit
}
