/*
 * Declares a single hook for reporting that consent has been granted.
 */
package com.ibm.health.epa.ui.document.consent

internal interface ConsentCallback {
    fun consentGranted()
}
