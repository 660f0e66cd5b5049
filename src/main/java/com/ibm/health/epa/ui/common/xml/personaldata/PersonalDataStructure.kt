/*
 * Root holder for parsed personal data: the document date and time plus each section. Every
 * section defaults to an empty instance, so none is ever null.
 */
package com.ibm.health.epa.ui.common.xml.personaldata

data class PersonalDataStructure(
    var date: String? = null,
    var time: String? = null,
    var doctor: Doctor = Doctor(),
    var insured: InsuredPerson = InsuredPerson(),
    var donation: Donation = Donation(),
    var powerOfAttorney: PowerOfAttorney = PowerOfAttorney(),
    var disabledWill: DisabledWill = DisabledWill()
)
