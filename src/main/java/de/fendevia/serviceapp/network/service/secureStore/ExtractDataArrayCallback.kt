/*
 * Turns a raw ResponseBody into a typed list for another SecureStoreCallback: it reads a JSON
 * envelope and deserializes one array inside it with a Moshi adapter from JsonUtil. Cancel and
 * failure are forwarded unchanged. When uiSafe is true, every event is dropped while coreUi
 * reports its UI inactive.
 */
package de.fendevia.serviceapp.network.service.secureStore

import android.util.Log
import com.squareup.moshi.Types
import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.tools.JsonUtil
import okhttp3.ResponseBody
import org.json.JSONObject
import java.lang.reflect.Type

class ExtractDataArrayCallback<T> constructor(
    val coreUi: CoreUi,
    val type: Type,
    private val dataField: String,
    val callback: SecureStoreCallback<List<T>>,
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
                // Expects {"data": {"<dataField>": [...]}}, so with dataField "items" the array at
                // data.items is parsed. A missing key or a non-array value throws and ends as
                // NO_DATA.
                val dataArray = dataObject.getJSONObject("data").getJSONArray(dataField)
                // Builds the List<type> that Moshi needs; the local name shadows the field, hence
                // this.type.
                val type = Types.newParameterizedType(MutableList::class.java, this.type)
                val json = JsonUtil.getInstance().adapter<List<T>>(type).fromJson(
                    dataArray.toString()
                )
                // An exception thrown by callback.onSuccess is also caught below and turned into
                // onFailure(NO_DATA).
                callback.onSuccess(json)
            } catch (e: Exception) {
                callback.onFailure(Error.NO_DATA)
            }
        } catch (e: Exception) {
            Log.e("SecureStoreService", "failed", e)
            callback.onFailure(Error.NO_DATA)
        }
    }
}
