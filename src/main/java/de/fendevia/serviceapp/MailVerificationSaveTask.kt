/*
 * Delegates to MailVerification.showMailVerifyDialogAndSave with the given data, always passing
 * null and true; MailVerificationCheck uses this when no address exists.
 */
package de.fendevia.serviceapp

import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.modules.settings.personalInformation.MailVerification
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataCommunication

internal class MailVerificationSaveTask(val activity: CoreUi, val communication: MasterDataCommunication) {
    suspend fun run() = MailVerification.showMailVerifyDialogAndSave(activity, null, communication, true)
}
