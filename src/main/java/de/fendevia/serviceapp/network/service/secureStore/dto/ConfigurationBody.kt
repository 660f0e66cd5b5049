/*
 * Carries two nullable flags: download center enabled and release supported.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class ConfigurationBody(val isDownloadCenterEnabled: Boolean?, val isReleaseSupported: Boolean?)
