/*
 * Checks through SecureStoreService whether an address exists and is verified. If it is not, it
 * sets the verification info flag and switches to the main dispatcher. There it shows either a
 * prompt for the known address or a dialog that collects and saves one.
 */
package de.fendevia.serviceapp

import de.fendevia.serviceapp.data.repository.RepositoryManager
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataCommunication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MailVerificationCheck(
    private val hasEmail: Boolean,
    private val activity: MainActivity,
    private val email: String?,
    private val kvnr: String,
    private val communicationData: MasterDataCommunication
) {

    // Shows the mail verification dialog unless the stored address is already verified.
    suspend fun run() {
        // With no email the store is never queried, and == true treats a null answer as
        // unverified.
        val isMailVerified = hasEmail && SecureStoreService.isEmailVerified(activity, email, kvnr) == true
        if (!isMailVerified) {
            RepositoryManager.preferenceRepo.isMailVerificationInfoDone = true
            if (hasEmail) {
                withContext(Dispatchers.Main) {
                    // The !! holds only if callers pass a non-null email whenever hasEmail is
                    // true.
                    MailVerificationPrompt(activity, email!!).show()
                }
            } else {
                withContext(Dispatchers.Main) {
                    MailVerificationSaveTask(activity, communicationData).run()
                }
            }
        }
    }

}
