/*
 * Holds the card and PIN codes; each field defaults to empty, which callers test to see whether it
 * was given.
 */
package com.ibm.health.epa.ui.settings.pin.processing

data class SecretArgs(val can: String = "", val currentPin: String = "", val newPin: String = "", val puk: String = "")
