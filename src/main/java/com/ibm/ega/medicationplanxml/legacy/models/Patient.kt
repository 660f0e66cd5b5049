/*
 * Patient of a Medicationplan with the name parts, birthday, sex and egk value; it hands itself to
 * a Visitor and can be duplicated.
 */
package com.ibm.ega.medicationplanxml.legacy.models

import java.util.Date

class Patient : Element<Patient> {
	var id: Long? = null
	var medicationplan: Medicationplan? = null
	var egk: String? = null
	var firstname: String? = null
	var lastname: String? = null
	var birthday: String? = null
	var sex: Sex? = null
	var title: String? = null
	var prefix: String? = null
	var affix: String? = null
	var creationDate: Date? = null

	override fun accept(visitor: Visitor) {
		visitor.visit(this)
	}

	/**
	 * Copies every personal field, stamps creationDate with the current time and leaves id and
	 * medicationplan null.
	 */
	override fun copy(): Patient {
		val patient = Patient()
		patient.egk = egk
		patient.firstname = firstname
		patient.lastname = lastname
		patient.birthday = birthday
		patient.sex = sex
		patient.title = title
		patient.prefix = prefix
		patient.affix = affix
		patient.creationDate = Date()
		return patient
	}
}
