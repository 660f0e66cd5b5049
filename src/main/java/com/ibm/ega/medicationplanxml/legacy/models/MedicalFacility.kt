/*
 * Issuing facility of a Medicationplan, holding its contact and address fields and the laNr, idf
 * and kik values as plain strings. Like the other elements, it hands itself to a Visitor and can
 * be duplicated without its identity or plan link.
 */
package com.ibm.ega.medicationplanxml.legacy.models

import java.util.Date

class MedicalFacility : Element<MedicalFacility> {
	var id: Long? = null
	var medicationplan: Medicationplan? = null
	var name: String? = null
	/**
	 * Held as a String rather than a Date, so no parsing or validation happens here.
	 */
	var printDate: String? = null
	var mail: String? = null
	var street: String? = null
	var postalCode: String? = null
	var city: String? = null
	var phone: String? = null
	var laNr: String? = null
	var idf: String? = null
	var kik: String? = null
	var creationDate: Date? = null

	override fun accept(visitor: Visitor) {
		visitor.visit(this)
	}

	/**
	 * Copies every text field, stamps creationDate with the current time and leaves id and
	 * medicationplan null.
	 */
	override fun copy(): MedicalFacility {
		val medicalFacility = MedicalFacility()
		medicalFacility.name = name
		medicalFacility.printDate = printDate
		medicalFacility.mail = mail
		medicalFacility.street = street
		medicalFacility.postalCode = postalCode
		medicalFacility.city = city
		medicalFacility.phone = phone
		medicalFacility.laNr = laNr
		medicalFacility.idf = idf
		medicalFacility.kik = kik
		medicalFacility.creationDate = Date()
		return medicalFacility
	}
}
