/*
 * Callback through which an input screen hands over the entered PUK.
 */
package com.ibm.health.epa.ui.settings.pin.input

interface InputPukCallback : TitleCallback {
    fun retrievePukCode(puk: String)
}
