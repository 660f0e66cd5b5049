/*
 * Signals that ALVI consent is neither accepted nor pending, ending login.
 */
package com.ibm.health.epa.ui.login.alvitokenresult

class AlviConsentMissing : IllegalStateException()
