/*
 * Holds a contact person's name, title and a Contacts record.
 */
package com.ibm.health.epa.ui.common.xml.emergencydata

import com.ibm.health.epa.ui.common.xml.personaldata.Contacts

data class ContactPerson(var firstName: String? = null,
                         var lastName: String? = null,
                         var title: String? = null,
                         var contacts: Contacts = Contacts()) {
    /**
     * Empty only when all three strings are null or "" and contacts.isEmpty() also holds.
     */
    fun isEmpty() = firstName.isNullOrEmpty() && lastName.isNullOrEmpty() && title.isNullOrEmpty() && contacts.isEmpty()
}
