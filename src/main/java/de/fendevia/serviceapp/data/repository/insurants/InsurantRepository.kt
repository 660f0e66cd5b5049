package de.fendevia.serviceapp.data.repository.insurants

import de.fendevia.serviceapp.data.model.Insurant
import de.fendevia.serviceapp.data.repository.RepositoryManager
import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterData

interface InsurantRepository {

    /**
     * @return primary kv number of primary member
     */
    fun getPrimaryKvNr(): String?

    /**
     * @return primary insurant
     */
    fun getPrimaryInsurant(): Insurant?

    /**
     * @return list of all family members
     */
    fun getFamilyMembers(): List<Insurant>

    fun getMasterData(): MasterData?

    /**
     * Deletes a family member
     * @param insurantId id of the insurant being deleted
     * @return true if the member was deleted
     */
    suspend fun deleteFamilyMember(coreUi: CoreUi, insurantId: Long): Boolean

    /**
     * Updates or adds insurant
     * @param insurant Insurant to be updated or added
     * @return true if operation was successful
     */
    suspend fun updateOrAddFamilyMember(coreUi: CoreUi, insurant: Insurant): Boolean

    /**
     * The result is nullable, so callers must handle an id with no match.
     */
    fun getInsurantById(insurantId: Long): Insurant?

    fun getInsurantByKvnr(kvnr: String?): Insurant?

    /**
     * Get the full last name of primary insurant
     * @return Full last name
     */
    fun getInsurantFullLastName(): String?

    /**
     * Get the full name of primary insurant
     * @return Full name (full last name plus first name)
     */
    fun getInsurantFullName(): String?

    fun hasAnyInsurant(): Boolean

    /**
     * Fetch new data for the repo
     * @param coreUi ui
     * @throws RepositoryManager.UpdateFailedException if the update failed
     */
    @Throws(RepositoryManager.UpdateFailedException::class)
    suspend fun update(coreUi: CoreUi)

    /**
     * clear repo data
     */
    fun clear()
}
