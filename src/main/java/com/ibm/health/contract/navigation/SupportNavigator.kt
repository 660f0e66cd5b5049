/*
 * Declares argument-free navigation actions for FAQs, hints and phone number.
 */
package com.ibm.health.contract.navigation

interface SupportNavigator {
    fun openFaqs()
    fun openHints()
    fun openPhoneNumber()
}
