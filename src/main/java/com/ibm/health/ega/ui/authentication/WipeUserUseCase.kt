/*
 * Erases everything kept for a local user, in a fixed order: the profile first, then the temporary
 * master store, then the user's persistent stores.
 */
package com.ibm.health.ega.ui.authentication

import com.ibm.ega.android.communication.LocalUser
import com.ibm.ega.android.profile.EgaClearProfileUseCase
import com.ibm.health.ega.ui.authentication.usecase.WipePersistentStoresForUserUseCase
import com.ibm.health.ega.ui.common.persistence.MasterStore

import io.reactivex.Completable

class WipeUserUseCase(
    private val egaClearProfileUseCase: EgaClearProfileUseCase,
    private val temporaryStore: MasterStore,
    private val wipePersistentStoresForUserUseCase: WipePersistentStoresForUserUseCase
) {
    /**
     * andThen runs each step only after the previous one completes, so an error stops the chain
     * and leaves the later stores as they were.
     */
    fun execute(user: LocalUser): Completable {
        return egaClearProfileUseCase.clear(user)
            .andThen(temporaryStore.wipe())
            .andThen(wipePersistentStoresForUserUseCase.execute(user))
    }
}
