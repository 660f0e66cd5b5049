/*
 * Records device log entries locally and uploads them in batches. The e and d entry points both go
 * through log, which stores each entry in Preferences, echoes it to logcat and, on debug builds,
 * to the debug log. uploadLog later reads the whole stored list, clears storage, sends the list
 * through SecureStoreService and puts the same snapshot back if the request fails or the server
 * answers with a non-success status. Both log and uploadLog run their bodies inside
 * ignoreExceptions.
 */
package de.fendevia.serviceapp.logging

import android.content.Context
import android.util.Log
import de.fendevia.serviceapp.build.BuildType
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.DeviceLogCategory
import de.fendevia.serviceapp.network.service.secureStore.dto.DeviceLogCode
import de.fendevia.serviceapp.network.service.secureStore.dto.DeviceLogMessage
import de.fendevia.serviceapp.tools.ignoreExceptions
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Date

object DeviceLogManager {
    /**
     * The fully qualified class name, used as the tag for every logcat line written here.
     */
    val TAG = DeviceLogManager::class.java.name

    fun e(
        deviceLogCategory: DeviceLogCategory,
        message: String,
    ) = log(deviceLogCategory, DeviceLogCode.ERROR, message)

    fun d(
        deviceLogCategory: DeviceLogCategory,
        message: String,
    ) = log(deviceLogCategory, DeviceLogCode.DEBUG, message)

    /**
     * Entries without a known primary insurant number are tagged UNKNOWN. The entry is stored
     * before any logcat output, so it is queued for upload whatever its code.
     */
    private fun log(
        deviceLogCategory: DeviceLogCategory,
        deviceLogCode: DeviceLogCode,
        message: String,
    ) = ignoreExceptions {
        val deviceLogMessage =
            DeviceLogMessage(
                GlobalInsurantRepository.primaryKvNr ?: "UNKNOWN",
                NetworkCore.getHEKBackendDateOut(Date()),
                deviceLogCategory.name,
                deviceLogCode.value,
                message,
            ).apply {
                Preferences.addDeviceLog(this)
            }.toString()

        // Only ERROR and DEBUG are printed to logcat; any other code is still stored but not
        // printed.
        when (deviceLogCode) {
            DeviceLogCode.ERROR -> Log.e(TAG, deviceLogMessage)
            DeviceLogCode.DEBUG -> Log.d(TAG, deviceLogMessage)
            else -> {
                // NOP
            }
        }

        BuildType.onDebug { Preferences.appendDebugLog(deviceLogMessage) }
    }

    /**
     * Does nothing when no entries are stored, and the send only happens inside the
     * NetworkCore.guardNoNetworkNoMessage block.
     */
    fun uploadLog(context: Context) =
        ignoreExceptions {
            val deviceLog = Preferences.getDeviceLog()

            if (deviceLog.isNotEmpty()) {
                NetworkCore.guardNoNetworkNoMessage(context) {
                    // The stored logs are cleared up front and put back if sending fails
                    Preferences.clearDeviceLog()

                    SecureStoreService.sendDeviceLogs(
                        deviceLog,
                        object : Callback<ResponseBody> {
                            override fun onFailure(
                                call: Call<ResponseBody>,
                                t: Throwable,
                            ) {
                                Log.d(TAG, "Failed to send ${deviceLog.size} device logs: ${t.message}")
                                BuildType.onDebug {
                                    Preferences.appendDebugLog("Failed to send ${deviceLog.size} device logs: ${t.message}")
                                }
                                // Restores the list read before clearing, so these entries are
                                // retried on the next upload.
                                Preferences.putDeviceLog(deviceLog)
                            }

                            override fun onResponse(
                                call: Call<ResponseBody>,
                                response: Response<ResponseBody>,
                            ) =
                                if (response.isSuccessful) {
                                    // Storage was already cleared before sending, so success only
                                    // needs logging here.
                                    Log.d(TAG, "Successfully sent ${deviceLog.size} device logs. Clearing.")
                                    BuildType.onDebug {
                                        Preferences.appendDebugLog("Successfully sent ${deviceLog.size} device logs. Clearing.")
                                    }
                                } else {
                                    Log.d(TAG, "Failed to send ${deviceLog.size} device logs ${response.code()}")
                                    BuildType.onDebug {
                                        Preferences.appendDebugLog("Failed to send ${deviceLog.size} device logs ${response.code()}")
                                    }
                                    // A status outside 200–299 is handled like a transport
                                    // failure, and the entries are put back.
                                    Preferences.putDeviceLog(deviceLog)
                                }
                        },
                    )
                }
            }
        }
}
