package com.ibm.health.engine.notificationcenter

import com.ensody.reactivestate.derived
import com.ensody.reactivestate.get
import com.ibm.health.engine.IBMHealthEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow

/**
 * Use case for observing the state of unread entries for showing an indicator to the user
 * in the ui.
 * Note that this use case is only applying a multicast in order to provide a centralized
 * class for the logic of deciding whether a user has unread notifications.
 *
 * @param ibmHealthEngine Instance of [IBMHealthEngine]
 */
class NotificationCenterHasUnreadEntriesUseCase(scope: CoroutineScope, val ibmHealthEngine: IBMHealthEngine) {
    /**
     * Starts as false. It is recomputed when the module list or any unreadCount changes, and is
     * true only if the summed count is above zero.
     */
    val hasUnreadEntries: StateFlow<Boolean> = scope.derived(false, SharingStarted.WhileSubscribed()) {
        val engine = get(ibmHealthEngine.embeddedModules).mapNotNull { it.notificationCenterConfig?.unreadCount }
            .sumOf { get(it).toInt() }
        engine > 0
    }
}
