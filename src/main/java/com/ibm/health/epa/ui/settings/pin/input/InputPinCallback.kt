/*
 * Callback through which an input screen hands over the entered PIN.
 */
package com.ibm.health.epa.ui.settings.pin.input

interface InputPinCallback : TitleCallback {
    fun retrievePinCode(pin: String)
}
