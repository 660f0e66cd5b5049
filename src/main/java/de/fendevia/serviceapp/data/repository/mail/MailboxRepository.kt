/*
 * Keeps the last mailbox index read from the secure store in memory and answers folder, document
 * and unread-count queries from it. update needs a non-empty primary insurant number and a
 * logged-in state, suspends on the secure-store read, then replaces the index and, by default,
 * posts mailbox and user-data change events. clear drops the index and posts the same events.
 * While no index is held, lookups return null, the unread count is 0 and the unread list is empty.
 */
package de.fendevia.serviceapp.data.repository.mail

import de.fendevia.serviceapp.data.repository.RepositoryManager
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.events.EventManager
import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.MailboxDocument
import de.fendevia.serviceapp.network.service.secureStore.dto.MailboxFolder
import de.fendevia.serviceapp.network.service.secureStore.dto.MailboxIndex

import timber.log.Timber

object MailboxRepository {

    /**
     * Shared state for every lookup below. It is null until the first successful update and again
     * after clear.
     */
    var index: MailboxIndex? = null

    fun getInboxUnreadCount(): Long = index?.getUnreadCountInbox() ?: 0

    /**
     * Matches the title exactly, and the first match wins if titles repeat. A null folderName
     * finds only a folder whose title is null.
     */
    fun getMailboxFolder(folderName: String?): MailboxFolder? = index?.folders?.find { it.title == folderName }

    fun getMailboxDocument(folderName: String?, documentId: String?): MailboxDocument? =
        getMailboxFolder(folderName)?.folderContent?.find { it.documentId == documentId }

    fun getUnreadDocuments(): List<MailboxDocument> =
        getMailboxFolder("Eingang")?.folderContent?.filter { it.isUnread() } ?: emptyList()

    suspend fun update(coreUi: CoreUi, isPostOnSuccess: Boolean = true) {
        val kvnr = GlobalInsurantRepository.primaryKvNr
        if (kvnr.isNullOrEmpty() || !Preferences.isLoggedIn) {
            Timber.e("failed to update Mail, kvnr:$kvnr, loggedIn:${Preferences.isLoggedIn}")
            throw RepositoryManager.UpdateFailedException()
        }

        val resultIndex: MailboxIndex? = SecureStoreCallback.suspend<MailboxIndex?> { SecureStoreService.readMailboxIndex(coreUi, kvnr, it) }

        if (resultIndex == null) {
            Timber.e("failed to update Mail")
            throw RepositoryManager.UpdateFailedException()
        }

        // Assigned only after a non-null read, so a failed update leaves the previous index in
        // place.
        index = resultIndex

        if (isPostOnSuccess) {
            EventManager.postMailboxChanged()
            EventManager.postUserDataChanged()
        }
    }

    fun clear(isPostOnSuccess: Boolean = true) {
        index = null
        if (isPostOnSuccess) {
            EventManager.postMailboxChanged()
            EventManager.postUserDataChanged()
        }
    }

}
