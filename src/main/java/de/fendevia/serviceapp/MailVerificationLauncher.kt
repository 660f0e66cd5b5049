package de.fendevia.serviceapp

import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataCommunication

/**
 * Runs the mail verification check at start (see [MailVerificationCheck]).
 */
internal suspend fun openMailVerification(
    hasEmail: Boolean,
    activity: MainActivity,
    email: String?,
    kvnr: String,
    communicationData: MasterDataCommunication
) = MailVerificationCheck(hasEmail, activity, email, kvnr, communicationData).run()
