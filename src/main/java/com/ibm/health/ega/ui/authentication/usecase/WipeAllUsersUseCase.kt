/*
 * Removes every user's profile data, then wipes the temporary store, then the persistent store.
 * Because the steps are chained with andThen, a failure stops the later steps.
 */
package com.ibm.health.ega.ui.authentication.usecase

import com.ibm.ega.android.profile.EgaClearProfileUseCase
import com.ibm.health.ega.ui.common.persistence.MasterStore
import io.reactivex.Completable

/**
 * Wipes all users up, from all stores including the profile store.
 */
class WipeAllUsersUseCase(
    val egaClearProfileUseCase: EgaClearProfileUseCase,
    val temporaryStore: MasterStore,
    val persistentStore: MasterStore
) {

    fun execute(): Completable {
        return egaClearProfileUseCase.clearAllUsers()
            .andThen(temporaryStore.wipe())
            .andThen(persistentStore.wipe())
    }
}
