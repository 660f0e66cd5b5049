/*
 * Display-ready representative name, address and contacts, all as non-null strings.
 */
package com.ibm.health.epa.ui.common.xml.personaldata

data class RepresentativePresentation(
    val representativeName: String,
    val representativeAddress: String,
    val representativeContacts: String
)
