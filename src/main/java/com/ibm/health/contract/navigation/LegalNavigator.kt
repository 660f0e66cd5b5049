/*
 * Declares navigation to the legal and consent screens; only the consent history details call
 * takes an argument, the chosen ConsentEntry.
 */
package com.ibm.health.contract.navigation

import com.ibm.health.contract.components.ConsentEntry

interface LegalNavigator {
    fun openTermsAndConditions()
    fun openOpenSourceLicenses()
    fun openDataExport()
    fun openSecurityInformation()
    fun openDataPrivacy()
    fun openAccessOfInformation()
    fun openProviderInformation()
    fun openConsentHistory()
    fun openConsentHistoryDetails(item: ConsentEntry)
}
