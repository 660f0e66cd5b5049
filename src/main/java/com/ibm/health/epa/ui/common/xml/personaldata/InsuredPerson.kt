/*
 * Mutable holder for the insured person's name parts, gender, birthday, id and contacts. Every
 * text field starts as null, and contacts starts as a fresh Contacts instance.
 */
package com.ibm.health.epa.ui.common.xml.personaldata

data class InsuredPerson(
    var title: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var namePrefix: String? = null,
    var nameSuffix: String? = null,
    var gender: String? = null,
    var birthday: String? = null,
    var id: String? = null,
    var contacts: Contacts = Contacts()
)
