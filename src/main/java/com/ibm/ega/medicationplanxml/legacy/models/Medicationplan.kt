/*
 * Root of the plan model: it holds header data and links to the patient, health status, facility
 * and rows. Visiting walks the children before the plan itself, while copying duplicates only the
 * header values.
 */
package com.ibm.ega.medicationplanxml.legacy.models

import java.math.BigInteger
import java.util.Date

class Medicationplan : Element<Medicationplan> {
	var id: Long? = null
	var validDate: Date? = null
	var expireDate: Date? = null
	var version: Long? = null
	var currentPage: Int? = null
	var pageCount: Int? = null
	var locale: String? = null
	var guid: BigInteger? = null
	var patchNumber: Int? = null
	/**
	 * Nullable, and accept skips it when null; otherwise rows are visited in the collection's
	 * iteration order.
	 */
	var rows: Collection<Row>? = null
	var patient: Patient? = null
	var medicalFacility: MedicalFacility? = null
	var healthStatus: HealthStatus? = null

	/**
	 * Order is patient, healthStatus, medicalFacility, then each row, and the plan itself last.
	 * For a plan with a patient and two rows but no health status or facility, the calls run
	 * patient, row 1, row 2, plan.
	 */
	override fun accept(visitor: Visitor) {
		patient?.accept(visitor)
		healthStatus?.accept(visitor)
		medicalFacility?.accept(visitor)
		rows?.forEach {
			it.accept(visitor)
		}
		visitor.visit(this)
	}

	/**
	 * Copies only header values: id and all child links stay null. validDate and expireDate are
	 * shared Date references, not cloned.
	 */
	override fun copy(): Medicationplan {
		val medicationplan = Medicationplan()
		medicationplan.validDate = validDate
		medicationplan.expireDate = expireDate
		medicationplan.version = version
		medicationplan.currentPage = currentPage
		medicationplan.pageCount = pageCount
		medicationplan.locale = locale
		medicationplan.guid = guid
		medicationplan.patchNumber = patchNumber
		return medicationplan
	}
}
