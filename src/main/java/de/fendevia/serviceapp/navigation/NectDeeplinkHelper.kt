package de.fendevia.serviceapp.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import timber.log.Timber

object NectDeeplinkHelper {

    val TAG: String = NectDeeplinkHelper::class.java.name

    /**
     * Checks if the provided [Intent] contains a NECT deeplink.
     *
     * @param context The context used to obtain resources.
     * @param intent The [Intent] to check for a NECT deeplink.
     * @return `true` if the intent data corresponds to a NECT deeplink; otherwise, `false`.
     */
    fun isNectLink(context: Context, intent: Intent?): Boolean {
        // A null intent or an intent without data returns false before any parsing.
        val data: String? = intent?.data?.toString() ?: return false

        return try {
            val uri = Uri.parse(data!!)
            // Only scheme and host are compared; path and query do not matter.
            uri.scheme == context.getString(R.string.deeplink_scheme) &&
                    uri.host == context.getString(R.string.deeplink_host)
        } catch (e: Exception) {
            Timber.e("failed to parse NECT deep link", e)
            false
        }

    }

    /**
     * Extracts the NECT case ID from a provided [Intent].
     *
     * @param context The context used to obtain resources.
     * @param intent The [Intent] to extract the case ID from.
     * @return The extracted case ID, or `null` if the intent does not contain a valid case ID.
     */
    fun getNectCaseId(context: Context, intent: Intent?): String? {
        val data: String? = intent?.data?.toString() ?: return null

        return try {
            val uri = Uri.parse(data!!)
            if (uri.scheme == context.getString(R.string.deeplink_scheme) &&
                uri.host == context.getString(R.string.deeplink_host) &&
                !Preferences.isRegistered) {

                if (uri.pathSegments.isNotEmpty()) uri.pathSegments[0] else null

            } else null
        } catch (e: Exception) {
            Timber.e("failed to parse NECT deep link", e)
            null
        }

    }

    /**
     * Creates a deeplink URI for a NECT identification result.
     *
     * @param context The context used to obtain resources.
     * @return The deeplink URI for the NECT identification result.
     */
    fun createDeeplinkNectIdentResult(context: Context): String {
        // The URI has no path, so isNectLink accepts it but getNectCaseId returns null for it.
        return "${context.getString(R.string.deeplink_scheme)}://${context.getString(R.string.deeplink_host)}"
    }
}
