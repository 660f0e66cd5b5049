/*
 * Routes every insurant query and change to one of two backing repositories, chosen anew on each
 * call from the registration and login flags in Preferences. A registered, logged-in user gets the
 * smart repository and everyone else gets the basic one. A change of login state therefore takes
 * effect at the next access without any reset. update applies its own stricter rules, and clear
 * empties both repositories.
 */
package de.fendevia.serviceapp.data.repository.insurants

import de.fendevia.serviceapp.data.model.Insurant
import de.fendevia.serviceapp.data.repository.RepositoryManager
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterData
import timber.log.Timber

object GlobalInsurantRepository {

    private val basicInsurantRepository: InsurantRepositoryBasic = InsurantRepositoryBasic()
    private val smartInsurantRepository: InsurantRepositorySmart = InsurantRepositorySmart()

    private fun getRepo(): InsurantRepositoryBase {
        // Both flags must be true, so a registered user who is logged out falls back to the basic
        // repository for reads.
        return if (Preferences.isRegistered && Preferences.isLoggedIn) {
            smartInsurantRepository
        } else {
            basicInsurantRepository
        }
    }

    val primaryKvNr: String?
        get() {
            return getRepo().getPrimaryKvNr()
        }

    val primaryInsurant: Insurant?
        get() {
            return getRepo().getPrimaryInsurant()
        }

    val familyMembers: List<Insurant>
        get() {
            return getRepo().getFamilyMembers()
        }

    val masterData: MasterData?
        get() {
            return getRepo().getMasterData()
        }

    suspend fun deleteFamilyMember(coreUi: CoreUi, insurantId: Long): Boolean {
        return getRepo().deleteFamilyMember(coreUi, insurantId)
    }

    suspend fun updateOrAddFamilyMember(coreUi: CoreUi, insurant: Insurant): Boolean {
        return getRepo().updateOrAddFamilyMember(coreUi, insurant)
    }

    fun getInsurantById(insurantId: Long): Insurant? {
        return getRepo().getInsurantById(insurantId)
    }

    fun getInsurantByKvnr(kvnr: String?): Insurant? {
        return getRepo().getInsurantByKvnr(kvnr)
    }

    val primaryInsurantFullLastName: String?
        get() {
            return getRepo().getInsurantFullLastName()
        }

    val primaryInsurantFullName: String?
        get() {
            return getRepo().getInsurantFullName()
        }

    fun hasAnyInsurant(): Boolean {
        return getRepo().hasAnyInsurant()
    }

    suspend fun update(
        coreUi: CoreUi,
        isPostOnSuccess: Boolean = true
    ) {
        // Unregistered users update the basic repository without any login or network check.
        if (!Preferences.isRegistered) {
            basicInsurantRepository.update(coreUi)
        } else {

            // Registered users must be logged in and online. Each failing check throws its own
            // exception before any repository is touched.
            if (!Preferences.isLoggedIn) {
                Timber.e("failed to update insurent repo. registered user is not logged in.")
                throw RepositoryManager.UpdateFailedException()
            }
            if (!NetworkCore.isNetworkAvailable(coreUi.uiContext)) {
                throw RepositoryManager.UpdateFailedNoNetworkException()
            }

            // Both checks passed, so getRepo resolves to the smart repository here.
            getRepo().update(coreUi)
        }
    }

    fun clear() {
        // clear both repos
        smartInsurantRepository.clear()
        // Both are cleared regardless of which one getRepo would pick at this moment.
        basicInsurantRepository.clear()
    }
}
