/*
 * Every field is a var with a default, so an instance can be created empty and filled field by
 * field.
 */
package com.ibm.health.epa.ui.common.xml.emergencydata

import com.ibm.health.epa.ui.common.xml.personaldata.Doctor
import com.ibm.health.epa.ui.common.xml.personaldata.InsuredPerson

/**
 * Nested objects and lists default to fresh empty instances; date, time, pregnancy and
 * additionalInfo stay nullable.
 */
data class EmergencyDataStructure(
    var date: String? = null,
    var time: String? = null,
    var doctor: Doctor = Doctor(),
    var insuredPerson: InsuredPerson = InsuredPerson(),
    var contactPerson: ContactPerson = ContactPerson(),
    var treatingPerson: MutableList<TreatingPerson> = ArrayList(),
    var medication: MutableList<Medication> = ArrayList(),
    var instructions: Instruction = Instruction(),
    var allergies: MutableList<Allergy> = ArrayList(),
    var diagnose: MutableList<Diagnose> = ArrayList(),
    var pregnancy: Pregnancy? = null,
    var additionalInfo: String? = null
)
