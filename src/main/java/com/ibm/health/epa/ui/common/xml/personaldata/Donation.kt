/*
 * Holds a donation section's main info and address, with an emptiness check the mapper uses to
 * decide whether to show it.
 */
package com.ibm.health.epa.ui.common.xml.personaldata

data class Donation(
    var mainInfo: MainInfo = MainInfo(),
    var address: Address = Address()
) {
    /**
     * True only when both the main info and the address report empty.
     */
    fun isEmpty(): Boolean {
        return mainInfo.isEmpty() && address.isEmpty()
    }
}
