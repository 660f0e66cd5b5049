/*
 * Doctor's names plus an address.
 */
package com.ibm.health.epa.ui.common.xml.personaldata

data class Doctor(
  var firstName: String? = null,
  var lastName: String? = null,
  var address: Address = Address()
) {
  /**
   * A default instance is empty, since both names are null and a default Address reports empty.
   */
  fun isEmpty() = firstName.isNullOrEmpty()
    && lastName.isNullOrEmpty()
    && address.isEmpty()
}
