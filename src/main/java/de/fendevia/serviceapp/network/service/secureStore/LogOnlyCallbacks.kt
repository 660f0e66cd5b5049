package de.fendevia.serviceapp.network.service.secureStore

import android.util.Log
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.network.Error
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A successful upload of the Firebase token clears the update flag; otherwise the next start
 * tries again.
 */
class FirebaseTokenCallback : SecureStoreCallback<ResponseBody> {
    override fun onSuccess(result: ResponseBody?) {
        Preferences.isFirebaseTokenUpdateRequired = false
    }

    override fun onFailure(error: Error) {
        Log.d(SecureStoreService.LOG_TAG, "firebase token update failed: $error")
    }

    override fun onCancel() {
        Log.d(SecureStoreService.LOG_TAG, "firebase token update cancelled")
    }
}

/**
 * Writes a registration log message to the debug log.
 */
class RegistrationLogMessage(private val message: String) : () -> Unit {
    override fun invoke() {
        Preferences.appendDebugLog("registration log: $message")
    }
}

/**
 * The registration log is fire-and-forget: its result is only logged.
 */
class RegistrationLogCallback : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        Log.d(SecureStoreService.LOG_TAG, "registration log sent: ${response.code()}")
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        Log.d(SecureStoreService.LOG_TAG, "registration log failed: $t")
    }
}
