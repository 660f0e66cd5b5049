/*
 * Mutable postal address whose six fields are all nullable, so a default instance is empty.
 */
package com.ibm.health.epa.ui.common.xml.personaldata

data class Address(
  var streetName: String? = null,
  var streetNumber: String? = null,
  var postalCode: String? = null,
  var city: String? = null,
  var countryCode: String? = null,
  var addressText: String? = null
) {
  /**
   * A field counts as absent when it is null or the empty string, so a field holding only a space
   * still makes the address non-empty.
   */
  fun isEmpty() = streetName.isNullOrEmpty()
    && streetNumber.isNullOrEmpty()
    && postalCode.isNullOrEmpty()
    && city.isNullOrEmpty()
    && countryCode.isNullOrEmpty()
    && addressText.isNullOrEmpty()
}
