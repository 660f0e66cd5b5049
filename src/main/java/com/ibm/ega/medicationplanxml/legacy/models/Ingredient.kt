/*
 * Active ingredient of a Row, holding a name and a strength string; it is visited through Visitor
 * and copied like Excipient.
 */
package com.ibm.ega.medicationplanxml.legacy.models

import java.util.Date

class Ingredient : Element<Ingredient> {
	var id: Long? = null
	var row: Row? = null
	var name: String? = null
	var strength: String? = null
	var creationDate: Date? = null

	override fun accept(visitor: Visitor) {
		visitor.visit(this)
	}

	/**
	 * Takes name and strength only, with a fresh creationDate; id and row stay null.
	 */
	override fun copy(): Ingredient {
		val ingredient = Ingredient()
		ingredient.name = name
		ingredient.strength = strength
		ingredient.creationDate = Date()
		return ingredient
	}
}
