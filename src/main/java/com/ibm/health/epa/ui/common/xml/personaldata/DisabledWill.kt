/*
 * Pairs main information with an address; isEmpty needs both parts empty.
 */
package com.ibm.health.epa.ui.common.xml.personaldata

data class DisabledWill(
  var mainInfo: MainInfo = MainInfo(),
  var address: Address = Address()
) {
  fun isEmpty() = mainInfo.isEmpty()
    && address.isEmpty()
}
