/*
 * Builds display text for a practitioner: name, formatted address and qualification text pass
 * through listOfNotBlank and are joined by newlines.
 */
package com.ibm.health.ega.ui.common.util

import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.health.ui.util.listOfNotBlank

fun Practitioner.displayAddress() =
    listOfNotBlank(name?.text, address?.formatted(), qualification?.code?.text)
        .joinToString("\n")

fun Practitioner.displayName() = name?.text.orEmpty()
