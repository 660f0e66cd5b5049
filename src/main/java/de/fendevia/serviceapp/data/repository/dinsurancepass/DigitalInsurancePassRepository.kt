/*
 * Caches the secure-store meta data for the primary insurant's digital insurance pass in one
 * process-wide object, and derives the expiry date, remaining days and state from it. update
 * fetches the data through a suspending wrapper around the callback-based service. It replaces the
 * cache only when the result is not null, and may then post a change event. clear empties the
 * cache and posts the same event. While nothing is cached, the getters fall back to an empty
 * string, zero and null.
 */
package de.fendevia.serviceapp.data.repository.dinsurancepass

import de.fendevia.serviceapp.data.repository.RepositoryManager
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.events.EventManager
import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.DigitalInsurancePassMetaData
import de.fendevia.serviceapp.network.service.secureStore.dto.DigitalerVersicherungsausweisState
import timber.log.Timber

/**
 * handles caching of digital insurance passes
 */
object DigitalInsurancePassRepository {
    /**
     * This is the only shared state: all three getters read it, and only update and clear write
     * it.
     */
    private var metaData: DigitalInsurancePassMetaData? = null

    /**
     * gives the date on which the pass expires
     */
    val validUntil: String
        get() = metaData?.validUntil ?: ""
    /**
     * gives the number of days till the insurance pass expires
     */
    val remainingDaysValid: Int
        get() = metaData?.remainingDaysValid() ?: 0

    /**
     * gives the status of the insurance pass
     */
    val status: DigitalerVersicherungsausweisState?
        get() = metaData?.digEgkState

    /**
     * loads the pass meta data of the primary insurant and optionally posts a change event
     */
    suspend fun update(coreUi: CoreUi, isPostOnSuccess: Boolean = true) {
        // Both checks run before any network call, so a missing or empty KVNR or a logged-out
        // session throws UpdateFailedException and leaves the cache untouched.
        val kvnr = GlobalInsurantRepository.primaryKvNr
        if (kvnr.isNullOrEmpty() || !Preferences.isLoggedIn) {
            Timber.e("failed to update digital insurance pass, kvnr:$kvnr, loggedIn:${Preferences.isLoggedIn}")
            throw RepositoryManager.UpdateFailedException()
        }
        // The wrapper turns the service callback into a return value, so update suspends until the
        // service answers.
        val data: DigitalInsurancePassMetaData? =
            SecureStoreCallback.suspend<DigitalInsurancePassMetaData> { callback: SecureStoreCallback<DigitalInsurancePassMetaData> ->
                SecureStoreService.getDigitalInsurancePassMetaData(coreUi, kvnr, callback)
            }
        // A null result keeps whatever meta data was cached before and posts no event.
        if (data != null) {
            metaData = data
            if (isPostOnSuccess) {
                EventManager.postInsurancePassChanged()
            }
        } else {
            Timber.w("failed to update digital insurance pass")
        }
    }

    /**
     * Clearing makes validUntil return "", remainingDaysValid return 0 and status return null, and
     * by default tells listeners to refresh.
     */
    fun clear(isPostOnSuccess: Boolean = true) {
        metaData = null
        if (isPostOnSuccess) {
            EventManager.postInsurancePassChanged()
        }
    }
}
