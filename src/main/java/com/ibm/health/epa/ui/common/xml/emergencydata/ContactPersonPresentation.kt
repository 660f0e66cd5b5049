/*
 * Two display strings: the person and that person's contact details.
 */
package com.ibm.health.epa.ui.common.xml.emergencydata

data class ContactPersonPresentation(val contactPerson: String,
                                     val contactPersonContacts: String)
