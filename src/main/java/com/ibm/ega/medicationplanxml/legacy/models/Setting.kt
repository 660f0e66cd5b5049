/*
 * Holds an id, an enabled flag, morning, noon, evening and night strings, and a creation date.
 */
package com.ibm.ega.medicationplanxml.legacy.models

import java.util.Date

class Setting {
  var id: Long? = null
  var enabled: Boolean? = null
  var morning: String? = null
  var noon: String? = null
  var evening: String? = null
  var night: String? = null
  var creationDate: Date? = null
}
