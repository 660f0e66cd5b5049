/*
 * Declares how the inbox messages of one client are loaded as an RxJava Single.
 */
package com.ibm.ega.android.inbox.usecase

import com.ibm.ega.android.inbox.models.item.InboxMessage
import io.reactivex.Single

interface EgaLoadInboxMessageListUseCase {

    fun loadMessages(clientId: String): Single<List<InboxMessage>>

}
