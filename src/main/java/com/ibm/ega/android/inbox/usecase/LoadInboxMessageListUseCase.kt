/*
 * Loads all inbox messages from EgaInboxInteractor and keeps only those whose clientId equals the
 * requested one.
 */
package com.ibm.ega.android.inbox.usecase

import com.ibm.ega.android.inbox.EgaInboxInteractor
import com.ibm.ega.android.inbox.models.item.InboxMessage
import io.reactivex.Single

class LoadInboxMessageListUseCase(private val inboxInteractor: EgaInboxInteractor) :
    EgaLoadInboxMessageListUseCase {

    /**
     * Uses an exact, case-sensitive match and keeps the input order; empty input or no match gives
     * an empty list.
     */
    private fun filterByClientId(clientId: String, list: List<InboxMessage>): List<InboxMessage> {
        val returnedList = mutableListOf<InboxMessage>()
        for (item in list) {
            if (item.clientId == clientId) {
                returnedList.add(item)
            }
        }
        return returnedList
    }

    /**
     * Filtering runs in map once the interactor's Single succeeds, and its errors pass through
     * unchanged.
     */
    override fun loadMessages(clientId: String): Single<List<InboxMessage>> =
        inboxInteractor.getMessages().map { filterByClientId(clientId, it) }

}
