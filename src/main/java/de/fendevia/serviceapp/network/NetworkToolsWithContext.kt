package de.fendevia.serviceapp.network

import android.content.Context

/**
 * Provides basic network information.
 */
class NetworkToolsWithContext(context: Context) : NetworkTools {
  private val context: Context = context

  /**
   * Checks if a network is available in general.
   */
  override fun isNetworkAvailable(): Boolean {
    // Evaluated on every call using the context passed at construction, so the result reflects the
    // current connectivity.
    return NetworkCore.isNetworkAvailable(context)
  }
}
