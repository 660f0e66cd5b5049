package com.ibm.health.ega.ui.notification.usecase

import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.ExportState
import com.ibm.ega.android.datatransfer.EgaDataTransferInteractor
import com.ibm.ega.android.datatransfer.models.DataTransferState
import com.ibm.ega.notification.usecase.EgaCheckupNotificationUseCase
import com.ibm.ega.notification.usecase.EgaImmunizationNotificationUseCase
import io.reactivex.Completable

/**
 * Handles the local notification logic, i.e. this logic checks whether the ambulant claim data pool has been
 * exported completely and, if so, updates the immunization and checkup notifications.
 *
 * @param dataTransferInteractor The data transfer interactor loads the data pool state, reactive
 * @param immunizationNotificationUseCase updates the immunization notifications
 * @param checkupNotificationUseCase updates the checkup notifications
 */
internal class RefreshLocalNotificationUseCase(
    private val dataTransferInteractor: EgaDataTransferInteractor,
    private val immunizationNotificationUseCase: EgaImmunizationNotificationUseCase,
    private val checkupNotificationUseCase: EgaCheckupNotificationUseCase
) {

    /**
     * Only DataTransferItem entries are considered, and every other state counts as false. An
     * empty list yields false.
     */
    private fun List<DataTransferState>.hasCompletedAmbulantClaim(): Boolean {
        return any {
            if (it is DataTransferState.DataTransferItem) {
                it.dataPool == DataPool.AmbulantClaim && it.exportState == ExportState.Completed
            } else {
                false
            }
        }
    }

    /**
     * Refreshes the local data transfer data pool data state and checks whether an local notification must be
     * refreshed.
     */
    fun refresh(): Completable {
        // If no completed ambulant claim is found, the filter emits nothing. The Completable then
        // completes without touching any notification.
        return dataTransferInteractor.refresh()
            .map { states -> states.sequence().hasCompletedAmbulantClaim() }
            .filter { it }
            .flatMapCompletable {
                updateNotifications()
            }
    }

    private fun updateNotifications(): Completable {
        // The checkup update starts only after the immunization update completes. An error in the
        // immunization update skips the checkup update.
        return immunizationNotificationUseCase.updateImmunizationNotifications()
            .concatWith(checkupNotificationUseCase.updateCheckupNotifications())
    }
}
