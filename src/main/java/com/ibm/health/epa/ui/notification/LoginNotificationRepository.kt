package com.ibm.health.epa.ui.notification

import com.ensody.reactivestate.MutableValueFlow
import com.ensody.reactivestate.derived
import com.ensody.reactivestate.get
import com.ibm.epa.client.model.event.Event
import com.ibm.epa.client.model.event.EventType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow

/**
 * unreadCount is derived from notifications and readIds. isRead treats document-set events as
 * always read.
 */
class LoginNotificationRepository(private val scope: CoroutineScope) {
    val notifications: MutableValueFlow<List<Event>> = MutableValueFlow(emptyList())
    private val readIds = MutableValueFlow<MutableSet<Event>>(mutableSetOf())

    /**
     * Computed only while it has subscribers, and starts at 0.
     */
    val unreadCount: StateFlow<Int> = scope.derived(0, SharingStarted.WhileSubscribed()) {
        // Copies into a new list so that removeAll never changes the list held by notifications.
        val notificationList = mutableListOf<Event>().apply { addAll(get(notifications)) }
        notificationList.removeAll {
            when (it.type) {
                EventType.DOCUMENT_MANAGEMENT_INSURANT__PROVIDE_AND_REGISTER_DOCUMENT_SET -> true
                else -> false
            }
        }
        // all remaining notifications count as unread unless they match the read set exactly
        if (notificationList.toSet() != get(readIds)) notificationList.size else 0
    }

    /**
     * Mutates the existing read set in place instead of replacing it.
     */
    fun markAsRead() {
        readIds.update { it.apply { addAll(notifications.value) } }
    }

    fun isRead(event: Event): Boolean = when (event.type) {
        EventType.DOCUMENT_MANAGEMENT_INSURANT__PROVIDE_AND_REGISTER_DOCUMENT_SET -> true
        else -> readIds.value.contains(event)
    }
}
