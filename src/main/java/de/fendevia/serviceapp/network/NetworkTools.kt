package de.fendevia.serviceapp.network

/**
 * Implementations may provide simple network information.
 */
interface NetworkTools {
  /**
   * Checks if a network is available in general.
   */
  fun isNetworkAvailable(): Boolean
}
