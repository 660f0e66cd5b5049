/*
 * Immutable trio of strings for a treating person, their address and their contacts.
 */
package com.ibm.health.epa.ui.common.xml.emergencydata

data class TreatingPersonPresentation(
    val treatingPerson: String,
    val treatingPersonAddress: String,
    val treatingPersonContacts: String
)
