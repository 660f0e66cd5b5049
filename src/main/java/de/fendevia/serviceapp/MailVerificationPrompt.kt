/*
 * Suspends while MailVerification's verify-mail dialog runs for a known address, with null as its
 * second argument.
 */
package de.fendevia.serviceapp

import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.modules.settings.personalInformation.MailVerification

internal class MailVerificationPrompt(val activity: CoreUi, val email: String) {
    suspend fun show() = MailVerification.showVerifyMailDialog(activity, null, email)
}
