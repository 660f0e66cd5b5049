/*
 * A Keyword that pairs a nullable numeric code with a name.
 */
package com.ibm.ega.medicationplanxml.legacy.models

class SubheadingKey : Keyword {
  var code: Int? = null
  var name: String? = null
}
