/*
 * Lets input screens set the header title; the back button is shown by default.
 */
package com.ibm.health.epa.ui.settings.pin.input

interface TitleCallback {
    fun setTitle(title: String, backButtonVisibility: Boolean = true)
}
