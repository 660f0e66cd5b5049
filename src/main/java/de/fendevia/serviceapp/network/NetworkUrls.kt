package de.fendevia.serviceapp.network

import android.content.Context

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.build.BuildType

/**
 * Base urls for different services and build types.
 */
object NetworkUrls {
    /**
     * Returns the secure backend base url for the current build type.
     */
    val hekSecureBackendBaseUrl: String
        get() = when (BuildType.currentBuildType) {
            // The getter is evaluated on every read. ALPHA and DEBUG share the test host. Any
            // other build type throws IllegalStateException each time the property is read.
            BuildType.ALPHA, BuildType.DEBUG -> "https://test.agency.example:443/"
            BuildType.RELEASE -> "https://secure.agency.example:443/"
            else -> throw IllegalStateException("BuildType not supported.")
        }

    /**
     * Returns the backend base url for the current build type.
     */
    val hekBackendBaseUrl: String
        get() = when (BuildType.currentBuildType) {
            BuildType.ALPHA, BuildType.DEBUG -> "https://serviceapp-test.agency.example:443/"
            BuildType.RELEASE -> "https://serviceapp.insurer.example/"
            else -> throw IllegalStateException("BuildType not supported.")
        }

    /**
     * Returns the IAM backend base url for the current build type.
     */
    val hekIAMBackendBaseUrl: String
        get() = when (BuildType.currentBuildType) {
            // Same hosts as hekSecureBackendBaseUrl, but without the explicit :443 port, which is
            // the HTTPS default anyway.
            BuildType.ALPHA, BuildType.DEBUG -> "https://test.agency.example/"
            BuildType.RELEASE -> "https://secure.agency.example/"
            else -> throw IllegalStateException("BuildType not supported.")
        }


    /**
     * Returns the file storage base url for the current build type.
     */
    val hekFileStorageBaseUrl: String
        get() = when (BuildType.currentBuildType) {
            BuildType.ALPHA, BuildType.DEBUG ->  "https://www.insurer.example/"
            BuildType.RELEASE -> "https://www.insurer.example/"
            else -> throw IllegalStateException("BuildType not supported.")
        }

    /**
     * Returns the app's homepage base url.
     */
    fun getHomepageBaseUrl(context: Context): String {
        // Resolved from string resources, so it needs a context. An unsupported build type throws
        // IllegalStateException.
        return when (BuildType.currentBuildType) {
            BuildType.ALPHA, BuildType.DEBUG ->  context.getString(
                R.string.base_url_debug)
            BuildType.RELEASE -> context.getString(
                R.string.base_url_debug)
            else -> throw IllegalStateException("BuildType not supported.")
        }
    }
}
