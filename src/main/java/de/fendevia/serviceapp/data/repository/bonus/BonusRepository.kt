/*
 * Caches the primary insurant's bonus index, fetched through SecureStoreService, and posts a
 * user-data event on change. update needs a primary KvNr and a logged-in session. It throws
 * UpdateFailedException when either is missing or no index arrives. clear drops the cached value.
 */
package de.fendevia.serviceapp.data.repository.bonus

import de.fendevia.serviceapp.data.repository.RepositoryManager
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.events.EventManager
import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusIndex
import timber.log.Timber

/**
 * Manages and holds the bonus index.
 */
object BonusRepository {

    private var _index: BonusIndex? = null

    val index: BonusIndex?
        get() = _index

    /**
     * On failure the earlier index stays cached. The event is posted only after a new index has
     * been stored.
     */
    suspend fun update(coreUi: CoreUi, isPostOnSuccess: Boolean = true) {

        val insurantKvnr = GlobalInsurantRepository.primaryKvNr
        if (insurantKvnr.isNullOrEmpty() || !Preferences.isLoggedIn) {
            Timber.e("failed to update bonus index, kvnr:$insurantKvnr, loggedIn:${Preferences.isLoggedIn}")
            throw RepositoryManager.UpdateFailedException()
        }

        // Throws instead of returning, so the elvis branch below ends update before the event is
        // posted.
        val authenticationFailed = {
            Timber.e("failed to update bonus index")
            throw RepositoryManager.UpdateFailedException()
        }

        // Wraps the callback-based readBonusIndex as a suspending call that resumes with the index
        // or null.
        SecureStoreCallback.suspend<BonusIndex?> { coroutineContinuation ->
            SecureStoreService.readBonusIndex(coreUi, insurantKvnr, coroutineContinuation)
        }?.let {
            _index = it
        } ?: run {
            authenticationFailed.invoke()
        }

        if (isPostOnSuccess) {
            EventManager.postUserDataChanged()
        }
    }

    fun clear(isPostOnSuccess: Boolean = true) {
        _index = null

        if (isPostOnSuccess) {
            EventManager.postUserDataChanged()
        }
    }
}
