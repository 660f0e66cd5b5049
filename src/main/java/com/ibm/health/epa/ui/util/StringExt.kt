/*
 * Swaps every plain space for U+00A0, so layouts will not wrap the text at them.
 */
package com.ibm.health.epa.ui.util

fun String.nonBreaking(): String {
    return this.replace(" ", "\u00A0")
}
