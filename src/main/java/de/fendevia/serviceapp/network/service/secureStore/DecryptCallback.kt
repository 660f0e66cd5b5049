/*
 * Turns a raw ResponseBody into a typed result for another SecureStoreCallback. The body text goes
 * to SecuritySerializer.decryptBase64String, and the decrypted string is parsed by a Moshi adapter
 * for type, taken from JsonUtil. Cancel and failure events are forwarded unchanged, and decryption
 * errors become either a cancel or a failure. When uiSafe is true, each of the three top-level
 * events is dropped while coreUi reports its UI inactive, so the wrapped callback then hears
 * nothing.
 */
package de.fendevia.serviceapp.network.service.secureStore

import android.util.Base64
import android.util.Log
import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.security.SecurityCore
import de.fendevia.serviceapp.network.security.SecuritySerializer
import de.fendevia.serviceapp.tools.JsonUtil
import okhttp3.ResponseBody
import java.lang.reflect.Type
import java.nio.charset.Charset

class DecryptCallback<T> constructor(
    val coreUi: CoreUi,
    val type: Type,
    val callback: SecureStoreCallback<T>,
    private val uiSafe: Boolean,
) :
    SecureStoreCallback<ResponseBody> {

    override fun onCancel() {
        if (uiSafe && !coreUi.isUiActive()) return
        callback.onCancel()
        Log.d("SecureStoreService", "onFailure decrypting $type canceled")
    }

    override fun onFailure(error: Error) {
        if (uiSafe && !coreUi.isUiActive()) return
        callback.onFailure(error)
        Log.d("SecureStoreService", "onFailure decrypting $type failed")
    }

    override fun onSuccess(result: ResponseBody?) {
        if (uiSafe && !coreUi.isUiActive()) return
        try {
            // ResponseBody.string() consumes the one-shot body stream, so it is read exactly once
            // here; a null result gives null data.
            var data: String? = result?.string()
            // A null, empty or whitespace-only body skips decryption and is delivered as a
            // successful null result.
            if (result != null && data != null && !data.isBlank()) {
                SecuritySerializer.decryptBase64String(coreUi, data, object :
                    SecurityCore.IamCallback<String> {
                    override fun onSuccess(result: String) {
                        try {
                            val json = JsonUtil.getInstance().adapter<Any>(type).fromJson(result)
                            // The cast is unchecked because T is erased, so a type mismatch
                            // surfaces only where the caller uses the value. An exception from
                            // parsing, or one thrown by callback.onSuccess, falls through to the
                            // Base64 fallback below.
                            callback.onSuccess(json as T?)
                        } catch (e: Exception) {
                            // Fallback: the decrypted payload may itself be Base64-encoded JSON
                            try {
                                // ISO_8859_1 maps each decoded byte to exactly one char, so the
                                // bytes reach the JSON parser unchanged.
                                data = String(
                                    Base64.decode(result, 0),
                                    Charset.forName("ISO_8859_1")
                                )
                                val json = JsonUtil.getInstance().adapter<Any>(type).fromJson(data!!)
                                callback.onSuccess(json as T?)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // NO_DATA is reported only after both the direct parse and the
                                // Base64 route have failed.
                                callback.onFailure(Error.NO_DATA)
                            }
                        }
                    }

                    override fun onError(error: Error) {
                        // A cancelled login during decryption is reported through onCancel rather
                        // than onFailure.
                        if (error == Error.IAM_LOGIN_CANCEL) {
                            Log.d("SecureStoreService", "onResponse decrypting $type cancel")
                            callback.onCancel()
                        } else {
                            Log.d("SecureStoreService", "onResponse decrypting $type failed")
                            callback.onFailure(error)
                        }
                    }
                })
            } else {
                callback.onSuccess(null)
            }
        } catch (e: Exception) {
            Log.e("SecureStoreService", "failed", e)
            // Reached when reading the body or starting decryption throws, and reported as
            // DECRYPT_ERROR, unlike the NO_DATA used for parse failures.
            callback.onFailure(Error.DECRYPT_ERROR)
        }
    }
}
