/*
 * Value holder for insurant, device, gateway FQDN and port, with smart card use off by default.
 */
package com.ibm.epa.client.model.configuration

data class EpaConfiguration(
    val insurantID: String?,
    val deviceName: String?,
    val FQDN: String?,
    val port: Int,
    val useSmartCard: Boolean = false
)
