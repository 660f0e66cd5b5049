/*
 * Health data attached to a Medicationplan (allergy, pregnancy, breastfeeding, weight, height,
 * creatinine, free text) that dispatches itself to a Visitor and can be duplicated.
 */
package com.ibm.ega.medicationplanxml.legacy.models

import java.util.Date

class HealthStatus : Element<HealthStatus> {
	var id: Long? = null
	var medicationplan: Medicationplan? = null
	var allergy: String? = null
	var pregnant: Boolean? = null
	var breastfeed: Boolean? = null
	var weight: Float? = null
	var height: Int? = null
	var creatinine: Float? = null
	var text: String? = null
	var creationDate: Date? = null

	override fun accept(visitor: Visitor) {
		visitor.visit(this)
	}

	/**
	 * Copies every data field but stamps creationDate with the current time and leaves id and
	 * medicationplan null, so the copy belongs to no plan until one is assigned.
	 */
	override fun copy(): HealthStatus {
		val healthStatus = HealthStatus()
		healthStatus.pregnant = pregnant
		healthStatus.breastfeed = breastfeed
		healthStatus.allergy = allergy
		healthStatus.weight = weight
		healthStatus.height = height
		healthStatus.creatinine = creatinine
		healthStatus.text = text
		healthStatus.creationDate = Date()
		return healthStatus
	}
}
