/*
 * Holds a representative's name, address and contacts, and counts as empty only when both names
 * are null or empty and both nested parts are empty.
 */
package com.ibm.health.epa.ui.common.xml.personaldata

data class Representative(
    var firstName: String? = null,
    var lastName: String? = null,
    var address: Address = Address(), // Adresse
    var contacts: Contacts = Contacts(), // Kontakte
) {
    fun isEmpty(): Boolean = firstName.isNullOrEmpty() && lastName.isNullOrEmpty() && address.isEmpty() && contacts.isEmpty()
}
