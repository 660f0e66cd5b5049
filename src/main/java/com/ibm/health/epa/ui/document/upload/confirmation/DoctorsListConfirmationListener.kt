/*
 * Notified by the confirmation fragment's action button while the navigator pops back.
 */
package com.ibm.health.epa.ui.document.upload.confirmation

@Deprecated("This interface will become obsolete with ePA2")
interface DoctorsListConfirmationListener {
    @Deprecated("This function will become obsolete with ePA2")
    fun onDoctorsListConfirmed()
}
