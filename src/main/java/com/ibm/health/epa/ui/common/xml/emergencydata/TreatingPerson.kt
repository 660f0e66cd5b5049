/*
 * Mutable treating-person record with four optional name and title strings, an Address and
 * Contacts, plus a check that the record holds no data.
 */
package com.ibm.health.epa.ui.common.xml.emergencydata

import com.ibm.health.epa.ui.common.xml.personaldata.Address
import com.ibm.health.epa.ui.common.xml.personaldata.Contacts

data class TreatingPerson (
    var firstName: String? = null,
    var lastName: String? = null,
    var title: String? = null,
    var hospitalTitle: String? = null,
    var address: Address = Address(),
    var contacts: Contacts = Contacts()
) {

    fun isEmpty(): Boolean {
        var isEmpty: Boolean = true
        // Any one filled field makes the record non-empty; a title of " " counts as filled,
        // because only null or "" is treated as missing.
        if (!firstName.isNullOrEmpty()
                || !lastName.isNullOrEmpty()
                || !title.isNullOrEmpty()
                || !hospitalTitle.isNullOrEmpty()
                || !address.isEmpty()
                || !contacts.isEmpty()) {
            isEmpty = false
        }
        return isEmpty
    }
}
