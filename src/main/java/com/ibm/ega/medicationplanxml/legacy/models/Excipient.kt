/*
 * Ingredient-like entry of a Row, with a name and strength, that a Visitor can visit and that can
 * be duplicated.
 */
package com.ibm.ega.medicationplanxml.legacy.models

import java.util.Date

class Excipient : Element<Excipient> {
	var id: Long? = null
	var row: Row? = null
	var name: String? = null
	var strength: String? = null
	var creationDate: Date? = null

	override fun accept(visitor: Visitor) {
		visitor.visit(this)
	}

	/**
	 * Copies name and strength and stamps creationDate with the current time, while id and row
	 * stay null.
	 */
	override fun copy(): Excipient {
		val excipient = Excipient()
		excipient.name = name
		excipient.strength = strength
		excipient.creationDate = Date()
		return excipient
	}
}
