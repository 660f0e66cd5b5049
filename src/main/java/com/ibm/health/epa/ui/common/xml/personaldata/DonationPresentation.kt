/*
 * Holds the donation info and address text built by PersonalDataMapper.
 */
package com.ibm.health.epa.ui.common.xml.personaldata

data class DonationPresentation(
    val donationInfo: String,
    val donationAddress: String
)
