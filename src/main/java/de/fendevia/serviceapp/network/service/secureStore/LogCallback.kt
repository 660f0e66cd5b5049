/*
 * Wraps a Retrofit Callback to record each call outcome before handing it on. The request URL,
 * with either the throwable or the HTTP status and whether a body was produced, goes to logcat
 * and, in debug builds via BuildType.onDebug, to the Preferences debug log. The wrapped callback
 * then receives the same call and arguments unchanged.
 */
package de.fendevia.serviceapp.network.service.secureStore

import android.util.Log
import de.fendevia.serviceapp.build.BuildType
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LogCallback<T>(private val callback: Callback<T>) : Callback<T> {

    override fun onFailure(call: Call<T>, t: Throwable) {
        // Logging sits in its own try, so a throw while building the message cannot stop the
        // delegation below.
        try {
            BuildType.onDebug { Preferences.appendDebugLog("call fail ${call.request().url.toUri()} $t") }
            Log.d("SecureStoreService", "call fail ${call.request().url.toUri()} $t")
        } catch (e: Exception) {
            BuildType.onDebug { Preferences.appendDebugLog("call fail ${e.message}") }
            Log.d("SecureStoreService", "call fail ${e.message}")
        }
        callback.onFailure(call, t)
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        try {
            BuildType.onDebug {
                // "body filled" reports only whether Retrofit produced a body, not its contents.
                Preferences.appendDebugLog(
                    "call result ${call.request().url.toUri()} ${response.code()}" +
                            " body filled: ${response.body() != null}"
                )
            }
            Log.d(
                "SecureStoreService", "call result ${call.request().url.toUri()} ${response.code()}" +
                        " body filled: ${response.body() != null}"
            )
        } catch (e: Exception) {
            BuildType.onDebug { Preferences.appendDebugLog("call result ${e.message}") }
            Log.d("SecureStoreService", "call result ${e.message}")
        }
        // Delegation always runs after logging, whether or not logging threw.
        callback.onResponse(call, response)
    }
}
