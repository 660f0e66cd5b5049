/*
 * Removes one local user's entries from the registration states store and the prerequisites store,
 * using the user given at construction unless another is passed. Entries hold users as strings, so
 * the user is turned into its string form through LocalUserMapper, and every entry with that exact
 * string is filtered out. The registration store is cleaned first, and the prerequisites store
 * only after that step completes.
 */
package com.ibm.health.ega.ui.authentication.usecase

import com.ibm.ega.android.communication.LocalUser
import com.ibm.health.ega.ui.authentication.ui.RegistrationStates
import com.ibm.health.ega.ui.authentication.usecase.mapper.LocalUserMapper
import com.ibm.health.ega.ui.common.persistence.EntityStore
import io.reactivex.Completable

class WipePersistentStoresForUserUseCase(
    private val localUser: LocalUser,
    private val registrationStore: EntityStore<RegistrationStates>,
    private val prerequisitesStore: EntityStore<PrerequisitesFulfilledUseCase.Prerequisites>,
    private val userMapper: LocalUserMapper
) {
    fun execute(
        user: LocalUser = localUser
    ): Completable {
        return registrationStore.loadOrInitializeDefault(RegistrationStates(emptyList()))
            .flatMap { insightsServiceStates ->
                removeUserStatesFromStore(user, insightsServiceStates)
            }
            .ignoreElement()
            .andThen(
                prerequisitesStore.loadOrInitializeDefault(PrerequisitesFulfilledUseCase.Prerequisites(emptyList()))
                    .flatMap { prerequisites ->
                        removeUserPrerequisitesFromStore(user, prerequisites)
                    }
                    .ignoreElement()
            )
    }

    private fun removeUserStatesFromStore(user: LocalUser, insightsServiceStates: RegistrationStates) =
        registrationStore.update {
            removeUserStates(it, user)
        }

    private fun removeUserPrerequisitesFromStore(user: LocalUser, prerequisites: PrerequisitesFulfilledUseCase.Prerequisites) =
        prerequisitesStore.update {
            removeUserPrerequisites(it, user)
        }

    /**
     * Matches by raw string equality, unlike PrerequisitesFulfilledUseCase, which maps stored
     * strings back to LocalUser before comparing. Entries whose string differs from the mapper's
     * output for this user are kept.
     */
    fun removeUserPrerequisites(
        prerequisites: PrerequisitesFulfilledUseCase.Prerequisites,
        user: LocalUser
    ) = prerequisites.copy(
        prerequisitesList = prerequisites.prerequisitesList.filterNot { it.localUser == userMapper.toString(user) }
    )

    /**
     * Returns a filtered copy and leaves the given states untouched.
     */
    fun removeUserStates(insightsServiceStates: RegistrationStates, user: LocalUser) =
        insightsServiceStates.copy(
            statesList = insightsServiceStates.statesList.filterNot { it.user == userMapper.toString(user) }
        )
}
