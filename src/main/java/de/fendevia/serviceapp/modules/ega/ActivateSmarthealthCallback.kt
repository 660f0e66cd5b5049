/*
 * Declares two no-argument hooks: one to activate smart health now and one to defer it.
 */
package de.fendevia.serviceapp.modules.ega

interface ActivateSmarthealthCallback {
    fun onActivateSmartHealth()
    fun onActivateSmartHealthLater()
}
