/*
 * Groups power-of-attorney data into main info, address and representative parts, each starting as
 * a fresh empty instance.
 */
package com.ibm.health.epa.ui.common.xml.personaldata

data class PowerOfAttorney(
    var mainInfo: MainInfo = MainInfo(), // Hauptangaben
    var address: Address = Address(), // Adresse
    var representative: Representative = Representative(), // Angaben zum/r Stellvertreter/in
) {
    fun isEmpty(): Boolean = mainInfo.isEmpty() && address.isEmpty() && representative.isEmpty()
}
