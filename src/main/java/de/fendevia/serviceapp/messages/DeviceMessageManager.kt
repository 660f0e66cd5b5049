/*
 * Fetches device messages for a hook from the secure store and shows them in one dialog that
 * cannot be cancelled, suspending until the user dismisses it. Each message becomes one text
 * chosen by device language. The result is true only after the dialog is dismissed. Being offline,
 * a null response, no usable texts or an exception all give false.
 */
package de.fendevia.serviceapp.messages

import android.util.Log
import androidx.appcompat.app.AlertDialog
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.DeviceMessage
import de.fendevia.serviceapp.network.service.secureStore.dto.DeviceMessageHook
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DeviceMessageManager {
    suspend fun fetchAndDisplayMessages(coreUi: CoreUi, deviceMessageHook: DeviceMessageHook): Boolean {
        // When offline, no request is made.
        if (!NetworkCore.isNetworkAvailable(coreUi.uiContext)) return false

        val kvnr = GlobalInsurantRepository.primaryKvNr
        try {
            // The callback-based service call is bridged into a suspend call. A null result ends
            // with false.
            val response = SecureStoreCallback.suspend({ cb: SecureStoreCallback<List<DeviceMessage>> ->
                SecureStoreService.getDeviceMessagesForHook(coreUi, kvnr, deviceMessageHook, cb)
            }) ?: return false

            val messages = getMyMessages(response)
            if (messages.isNullOrEmpty()) {
                return false
            }

            val builder = StringBuilder()
            messages.forEachIndexed { idx, msg ->
                builder.append(msg)

                // if this is not the last element add empty line
                if (idx != messages.count() - 1) {
                    builder.append("\n\n")
                }
            }

            return withContext(Dispatchers.Main) {
                // The continuation is resumed only from the dismiss listener. The caller therefore
                // stays suspended until the dialog closes, and the dialog appears only once the UI
                // becomes active.
                suspendCoroutine<Boolean> { cont ->
                    coreUi.callOnceWhenBecameActive {
                        AlertDialog.Builder(coreUi.uiContext!!).setCancelable(false)
                            .setMessage(builder.toString())
                            .setPositiveButton(R.string.generic_ok, null)
                            .setOnDismissListener { cont.resume(true) }.show()
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception is logged and falls through to the false return below.
            Log.e(javaClass.name, "failed to fetch messages", e)
        }

        return false
    }

    private fun getMyMessages(result: List<DeviceMessage>?): List<String> {
        val messages = mutableListOf<String>()

        // For example, a device language of "de" becomes "DE".
        val lang = Locale.getDefault().language.uppercase(Locale.getDefault())

        result?.forEach {
            it.translations ?: return@forEach
            with(it.translations!!) {
                // A matching language wins. Otherwise German is the fallback. A French device with
                // DE set gets DE. An English device with a blank EN also falls back to DE. Entries
                // with no translations or no DE text add nothing.
                if (lang.startsWith("DE") && !this.DE.isNullOrBlank()) {
                    messages.add(this.DE!!)
                    return@forEach
                } else if (lang.startsWith("EN") && !this.EN.isNullOrBlank()) {
                    messages.add(this.EN!!)
                    return@forEach
                }

                if (!this.DE.isNullOrBlank()) {
                    messages.add(this.DE!!)
                }
            }
        }

        return messages
    }
}
