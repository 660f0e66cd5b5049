/*
 * Records, for each local user, whether the prerequisites are fulfilled, in a Prerequisites entity
 * kept in an entity store taken from the master store. Users are stored as strings and matched by
 * mapping each stored string back through LocalUserMapper and comparing it with the user from the
 * OAuth client config. Reads fall back to an empty list when nothing is stored.
 * setPrerequisitesFulfilled either marks the user's existing entry fulfilled or appends a new
 * fulfilled entry, then writes the list back through update.
 */
package com.ibm.health.ega.ui.authentication.usecase

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.LocalUser
import com.ibm.health.ega.ui.authentication.usecase.mapper.LocalUserMapper
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.common.persistence.StoreEntity
import com.ibm.health.ega.ui.config.EgaOAuthClientConfig
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * Keeps track of whether the prerequisites have been fulfilled for the current local user.
 */
class PrerequisitesFulfilledUseCase(
    private val sharedPrefs: MasterStore,
    private val egaOAuthClientConfig: EgaOAuthClientConfig,
    private val userMapper: LocalUserMapper,
    private val scheduler: SchedulerProvider
) {
    fun hasPrerequisitesFulfilled(): Single<Boolean> {
        return sharedPrefs.getEntityStore(Prerequisites::class.java, scheduler)
            .loadOrInitialize(Single.just(Prerequisites(emptyList())))
            .map { prerequisites -> isFulfilledForUser(prerequisites) }
    }

    fun setPrerequisitesFulfilled(): Completable {
        val entityStore = sharedPrefs.getEntityStore(Prerequisites::class.java, scheduler)
        return Completable.fromSingle(
            entityStore
                .loadOrInitialize(Single.just(Prerequisites(emptyList())))
                .flatMap { prerequisites -> saveUserPrerequisites(entityStore, prerequisites) }
        )
    }

    private fun isFulfilledForUser(prerequisites: Prerequisites): Boolean {
        val userPrerequisites = prerequisites.prerequisitesList?.firstOrNull { prerequisite ->
            userMapper.toLocalUser(prerequisite.localUser) == currentLocalUser
        }
        // A missing entry and a stored unfulfilled entry both give false.
        return userPrerequisites?.fulfilled ?: false
    }

    private fun saveUserPrerequisites(
        entityStore: EntityStore<Prerequisites>, prerequisites: Prerequisites
    ): SingleSource<Prerequisites> {
        val userPrerequisite = findUserPrerequisite(prerequisites)

        // Example: stored [A=false, B=true] with current user A gives [A=true, B=true]; with
        // current user C it gives [A=false, B=true, C=true].
        val updatedPrerequisites = if (userPrerequisite != null) {
            replaceUserPrerequisite(prerequisites, userPrerequisite)
        } else {
            appendUserPrerequisite(prerequisites)
        }

        // The list computed from the loaded entity replaces, wholesale, the list on the entity
        // that update supplies.
        return entityStore.update { it.copy(prerequisitesList = updatedPrerequisites) }
    }

    /**
     * Returns the first matching entry already set to fulfilled, ready to drop into the list, or
     * null when the user has none.
     */
    private fun findUserPrerequisite(prerequisites: Prerequisites): Prerequisite? {
        return prerequisites.prerequisitesList
            ?.firstOrNull { prerequisite -> userMapper.toLocalUser(prerequisite.localUser) == currentLocalUser }
            ?.copy(fulfilled = true)
    }

    private fun appendUserPrerequisite(prerequisites: Prerequisites): List<Prerequisite> {
        return (prerequisites.prerequisitesList ?: emptyList()) +
            Prerequisite(userMapper.toString(currentLocalUser), true)
    }

    private fun replaceUserPrerequisite(
        prerequisites: Prerequisites,
        userPrerequisite: Prerequisite
    ): List<Prerequisite> {
        return prerequisites.prerequisitesList
            .map {
                // Every entry that maps to the current user is replaced, so duplicates all become
                // the same fulfilled entry.
                if (userMapper.toLocalUser(it.localUser) == currentLocalUser) {
                    userPrerequisite
                } else {
                    it
                }
            }
    }

    /**
     * Read from the config on each access, so a change of user there is seen by the next call.
     */
    private val currentLocalUser: LocalUser
        get() = egaOAuthClientConfig.localUser

    data class Prerequisite(
        val localUser: String?,
        val fulfilled: Boolean
    ) : StoreEntity

    data class Prerequisites(
        val prerequisitesList: List<Prerequisite> = emptyList()
    ) : StoreEntity
}
