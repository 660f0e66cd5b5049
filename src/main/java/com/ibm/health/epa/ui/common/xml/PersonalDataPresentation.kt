/*
 * Holds the formatted text of a personal-data document; the date and insured-person text are
 * required, while the four section presentations default to null when absent.
 */
package com.ibm.health.epa.ui.common.xml

import com.ibm.health.epa.ui.common.xml.personaldata.DisabledWillPresentation
import com.ibm.health.epa.ui.common.xml.personaldata.DoctorPresentation
import com.ibm.health.epa.ui.common.xml.personaldata.DonationPresentation
import com.ibm.health.epa.ui.common.xml.personaldata.PowerOfAttorneyPresentation

/**
 * As a subclass of the sealed XmlDataPresentation, it is one of that type's known cases.
 */
data class PersonalDataPresentation(
    val documentDate: String,
    val doctor: DoctorPresentation? = null,
    val insuredInfo: String,
    val donation: DonationPresentation? = null,
    val powerOfAttorney: PowerOfAttorneyPresentation? = null,
    val disabledWill: DisabledWillPresentation? = null
) : XmlDataPresentation()
