/*
 * Callback through which an input screen hands over the new PIN.
 */
package com.ibm.health.epa.ui.settings.pin.input

interface InputNewPinCallback : TitleCallback {
    fun retrieveNewPinCode(pin: String)
}
