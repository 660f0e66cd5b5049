/*
 * Pairs a KVNR with an APPVERSION string; both are non-null.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class ConfigurationMetaData(val KVNR: String, val APPVERSION: String);
