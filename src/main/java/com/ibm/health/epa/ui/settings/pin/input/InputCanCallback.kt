/*
 * Callback through which an input screen hands over the entered CAN.
 */
package com.ibm.health.epa.ui.settings.pin.input

interface InputCanCallback : TitleCallback {
    fun retrieveCanCode(can: String)
}
