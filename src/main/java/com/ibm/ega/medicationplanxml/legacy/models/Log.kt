/*
 * Log message with a timestamp that a Visitor can visit and that can be duplicated.
 */
package com.ibm.ega.medicationplanxml.legacy.models

import java.util.Date

class Log : Element<Log> {
	var id: Long? = null
	var message: String? = null
	var creationDate: Date? = null

	override fun accept(visitor: Visitor) {
		visitor.visit(this)
	}

	/**
	 * Unlike the other copy methods here, this keeps the original creationDate instead of stamping
	 * the current time; id stays null.
	 */
	override fun copy(): Log {
		val log = Log()
		log.message = message
		log.creationDate = creationDate
		return log
	}
}
