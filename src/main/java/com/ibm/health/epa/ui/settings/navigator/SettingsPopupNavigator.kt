/*
 * Declares the email and PIN popup navigation and the back handling used by the notification email
 * screen.
 */
package com.ibm.health.epa.ui.settings.navigator

/**
 * Navigator for [NotificationEmailActivity]
 */
interface SettingsPopupNavigator {
    fun showChangeEmailPopup(email: String)

    fun showConfirmEmailPopup(email: String)

    fun handleNavigationBack(): Boolean

    fun showChangePinPopup()
}
