/*
 * Records one dated and timed taking with a status, linked to its row. accept visits only the
 * taking itself. copy drops id and row and stamps a fresh creationDate.
 */
package com.ibm.ega.medicationplanxml.legacy.models

import java.util.Date

class Taking : Element<Taking> {
  var id: Long? = null
  var row: Row? = null
  var status: Boolean? = null
  var date: Date? = null
  var time: MedicationTime? = null
  var creationDate: Date? = null


  override fun accept(visitor: Visitor) {
    visitor.visit(this)
  }

  override fun copy(): Taking {
    val taking = Taking().also {
      it.status = status
      it.date = date
      it.time = time
      it.creationDate = Date() // new creation date
    }

    return taking
  }

}
