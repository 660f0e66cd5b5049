/*
 * Fronts the local Realm message store and pulls newer instant messages from the secure store into
 * it. The count, read-state and list calls go straight to DatabaseRealm. update needs a non-empty
 * primary insurant number and a logged-in state. It then asks the service only for messages past
 * the highest stored id, saves any returned messages on the main dispatcher, and by default posts
 * a messenger-changed event. Every failure reaches the caller as UpdateFailedException, except
 * coroutine cancellation.
 */
package de.fendevia.serviceapp.data.repository.messenger

import de.fendevia.serviceapp.data.DatabaseRealm
import de.fendevia.serviceapp.data.model.MessengerMessage
import de.fendevia.serviceapp.data.repository.RepositoryManager
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.events.EventManager
import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.MessengerMessageDto

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

object MessengerRepository {

    val sortedMessages: List<MessengerMessage> get() = DatabaseRealm.sortedMessages

    fun getMessageCount(): Long = DatabaseRealm.messageCount

    fun getUnreadCount(): Long = DatabaseRealm.unreadCount

    /**
     * The event is posted only when DatabaseRealm reports that it changed something, so repeated
     * calls do not trigger needless refreshes.
     */
    fun setAllMessagesRead() {
        if (DatabaseRealm.setAllMessagesRead()) {
            EventManager.postMessengerChanged()
        }
    }

    suspend fun update(coreUi: CoreUi, isPostOnSuccess: Boolean = true) {

        val kvnr = GlobalInsurantRepository.primaryKvNr
        if (kvnr.isNullOrEmpty() || !Preferences.isLoggedIn) {
            Timber.e("failed to update Messenger, kvnr:$kvnr, loggedIn:${Preferences.isLoggedIn}")
            throw RepositoryManager.UpdateFailedException()
        }

        try {

            // This makes the fetch incremental, because only messages newer than this id are
            // requested.
            val maxMessageId = DatabaseRealm.maxMessageId

            val response: List<MessengerMessageDto>? = SecureStoreCallback.suspend<List<MessengerMessageDto>?> {
                SecureStoreService.getInstantMessages(
                    coreUi,
                    kvnr,
                    maxMessageId,
                    it
                )
            }
            // A null response counts as a failure. An empty list means there are no new messages,
            // so nothing is saved or posted.
            if (response != null) {
                if (response.isNotEmpty()) {
                    // The save and the event run on the main dispatcher, and the caller suspends
                    // until both have finished.
                    withContext(Dispatchers.Main) {
                        DatabaseRealm.saveMessages(response)

                        if (isPostOnSuccess) {
                            EventManager.postMessengerChanged()
                        }
                    }
                }
            } else {
                throw RepositoryManager.UpdateFailedException()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "failed to update Messenger")
            throw RepositoryManager.UpdateFailedException()
        }
    }
}
