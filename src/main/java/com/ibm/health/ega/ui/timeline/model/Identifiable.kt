/*
 * identify() defaults to the runtime class name, so all instances of one class match.
 */
package com.ibm.health.ega.ui.timeline.model

internal interface Identifiable {
    fun identify(): String = this.javaClass.name
}
