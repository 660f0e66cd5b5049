/*
 * Mutable holder for phone, fax and email, each nullable.
 */
package com.ibm.health.epa.ui.common.xml.personaldata

data class Contacts(
  var phoneNumber: String? = null,
  var faxNumber: String? = null,
  var emailAddress: String? = null
) {
  /**
   * True only when all three fields are null or empty strings.
   */
  fun isEmpty() = phoneNumber.isNullOrEmpty()
    && faxNumber.isNullOrEmpty()
    && emailAddress.isNullOrEmpty()
}
