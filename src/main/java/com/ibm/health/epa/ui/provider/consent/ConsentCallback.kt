/*
 * Reports the user's decision from the consent screen.
 */
package com.ibm.health.epa.ui.provider.consent

interface ConsentCallback {
    fun onConsentAccepted()
    fun onAbort()
}
