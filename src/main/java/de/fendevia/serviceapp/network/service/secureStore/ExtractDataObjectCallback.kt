/*
 * Turns a raw ResponseBody into one typed object for another SecureStoreCallback, taking the JSON
 * object under data.<dataField> and parsing it with a Moshi adapter for type from JsonUtil. Cancel
 * and failure are forwarded unchanged. When uiSafe is true, every event is dropped while coreUi
 * reports its UI inactive.
 */
package de.fendevia.serviceapp.network.service.secureStore

import android.util.Log
import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.tools.JsonUtil
import okhttp3.ResponseBody
import org.json.JSONObject
import java.lang.reflect.Type

class ExtractDataObjectCallback<T> constructor(
    val coreUi: CoreUi,
    val type: Type,
    private val dataField: String,
    val callback: SecureStoreCallback<T>,
    private val uiSafe: Boolean,
) :
    SecureStoreCallback<ResponseBody> {

    override fun onCancel() {
        if (uiSafe && !coreUi.isUiActive()) return
        callback.onCancel()
        Log.d("SecureStoreService", "onFailure extract $type canceled")
    }

    override fun onFailure(error: Error) {
        if (uiSafe && !coreUi.isUiActive()) return
        callback.onFailure(error)
        Log.d("SecureStoreService", "onFailure extract $type failed")
    }

    override fun onSuccess(result: ResponseBody?) {
        if (uiSafe && !coreUi.isUiActive()) return
        try {
            var data: String? = result?.string()
            try {
                val dataObject = JSONObject(data)
                // With dataField "user", a body {"data":{"user":{...}}} yields the inner object.
                // If the value is missing or is an array, getJSONObject throws and NO_DATA is
                // reported.
                val dataObjectSub = dataObject.getJSONObject("data").getJSONObject(dataField)
                val json = JsonUtil.getInstance().adapter<Any>(type).fromJson(
                    dataObjectSub.toString()
                )
                // The cast is unchecked under erasure, and a throw from callback.onSuccess here is
                // caught below and reported as NO_DATA.
                callback.onSuccess(json as T)
            } catch (e: Exception) {
                callback.onFailure(Error.NO_DATA)
            }
        } catch (e: Exception) {
            // Catches what the inner handler does not, such as a failure while reading the body
            // text. It logs, then reports the same NO_DATA.
            Log.e("SecureStoreService", "failed", e)
            callback.onFailure(Error.NO_DATA)
        }

    }
}
