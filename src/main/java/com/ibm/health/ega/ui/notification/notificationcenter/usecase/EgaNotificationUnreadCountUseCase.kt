package com.ibm.health.ega.ui.notification.notificationcenter.usecase

import com.ibm.ega.notification.EgaNotificationCenterInteractor
import com.ibm.health.common.logging.Lumber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

/**
 * The number of unread notification center entries, as a flow the engine shows as a badge. It is
 * read from the backend when the use case is created and again on each [triggerUpdate] (after
 * entries were marked as read); a failed read keeps the last count.
 */
internal class EgaNotificationUnreadCountUseCase(
    private val backgroundScope: CoroutineScope,
    private val notificationCenterInteractor: EgaNotificationCenterInteractor
) {

    private val unreadCount = MutableStateFlow(0)

    init {
        triggerUpdate()
    }

    fun getUnreadCount(): StateFlow<Int> = unreadCount

    fun triggerUpdate() {
        backgroundScope.launch {
            try {
                unreadCount.value = notificationCenterInteractor.getUnreadCount().await()
            } catch (e: Exception) {
                Lumber.e(e)
            }
        }
    }
}
