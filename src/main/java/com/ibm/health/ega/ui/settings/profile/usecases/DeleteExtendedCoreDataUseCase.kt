/*
 * Forwards deletion of extended core data to the user profile interactor and returns its
 * Completable unchanged.
 */
package com.ibm.health.ega.ui.settings.profile.usecases

import com.ibm.ega.android.profile.EgaUserProfileInteractor
import io.reactivex.Completable

class DeleteExtendedCoreDataUseCase(private val profileInteractor: EgaUserProfileInteractor) {
    fun execute(): Completable {
        return profileInteractor.deleteExtendedCoreData()
    }
}
