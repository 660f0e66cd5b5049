/*
 * Display-ready strings for a power of attorney, where the representative section may be absent.
 */
package com.ibm.health.epa.ui.common.xml.personaldata

data class PowerOfAttorneyPresentation(
    val powerOfAttorneyInfo: String,
    val powerOfAttorneyAddress: String,
    val representative: RepresentativePresentation? = null
)
