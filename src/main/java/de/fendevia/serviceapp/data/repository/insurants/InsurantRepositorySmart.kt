/*
 * Keeps an in-memory cache of the logged-in primary insurant, its master data and its family
 * members, filled from the secure store backend. update runs the basic-to-smart migration step,
 * loads master data (building the primary insurant from its address fields), then loads family
 * members, and only after both succeed marks the repository initialized; clear resets everything.
 * The getters return cached values only while Preferences reports a login, otherwise null or an
 * empty list. Family edits build a new member list, send it to the backend, and replace the cache
 * only when the backend returns a non-null result.
 */
package de.fendevia.serviceapp.data.repository.insurants

import de.fendevia.serviceapp.data.DatabaseRealm
import de.fendevia.serviceapp.data.model.Insurant
import de.fendevia.serviceapp.data.repository.RepositoryManager
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.AdditionalInsured
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterData

class InsurantRepositorySmart : InsurantRepositoryBase() {
    private var storedPrimaryInsurant: Insurant? = null
    private var initialized = false
    private var storedMasterData: MasterData? = null
    private var storedFamilyMembers: List<Insurant> = ArrayList()

    override val isInitialized: Boolean
        get() = initialized

    override fun getPrimaryKvNr(): String? = DatabaseRealm.getPrimaryInsurantNumber()

    override fun getPrimaryInsurant(): Insurant? = if (Preferences.isLoggedIn) {
            storedPrimaryInsurant
        } else {
            null
        }

    override fun getMasterData(): MasterData? {
            return if (Preferences.isLoggedIn) {
                storedMasterData
            } else {
                null

            }
        }

    override fun getFamilyMembers(): List<Insurant> {
            return if (Preferences.isLoggedIn) {
                storedFamilyMembers
            } else {
                arrayListOf()

            }
        }


    /**
     * Both loads dereference getPrimaryKvNr() with !!, so a primary insurant number must be stored
     * before this runs. If either load throws UpdateFailedException, initialized keeps its
     * previous value.
     */
    override suspend fun update(coreUi: CoreUi) {
        doBasicToSmartMigrationIfNecessary(coreUi)
        loadPrimaryInsurant(coreUi)
        loadFamilyMembers(coreUi)
        initialized = true
    }

    override fun clear() {
        initialized = false
        storedPrimaryInsurant = null
        storedMasterData = null
        storedFamilyMembers = arrayListOf()
    }

    private suspend fun loadPrimaryInsurant(coreUi: CoreUi) {
        // Suspends until the secure store callback delivers. A null result throws before the
        // assignment, so the previously cached master data stays in place.
        storedMasterData = SecureStoreCallback.suspend<MasterData> { callback: SecureStoreCallback<MasterData> ->
            SecureStoreService.getMasterData(
                coreUi,
                getPrimaryKvNr()!!,
                callback
            )
        }
            ?: throw RepositoryManager.UpdateFailedException("Unable to download masterData")

        // The fields are read through getMasterData(), which yields null while logged out, so the
        // names and birth date come out null in that case even though master data was just
        // downloaded.
        storedPrimaryInsurant = Insurant().apply {
            firstName = getMasterData()?.addressData?.firstname
            dateOfBirth = getMasterData()?.addressData?.birthDateAsDate
            insurantNumber = getPrimaryKvNr()
            lastName = getMasterData()?.addressData?.lastname
        }
    }

    private suspend fun loadFamilyMembers(coreUi: CoreUi) {
        val additionalMembers = SecureStoreService.getAdditionalInsured(coreUi, getPrimaryKvNr()!!)
        val additionalInsuredList =
            additionalMembers?.data?.items ?: throw RepositoryManager.UpdateFailedException("unable to load family members")

        // Ids for members the backend sends without one start after the highest known id. For
        // example, ids 3, null and 7 give a start of 8, so the null entry gets 8. If every id is
        // null, the start is LOWEST_ASSUMED_FAMILY_MEMBER_ID + 1.
        var currentId = LOWEST_ASSUMED_FAMILY_MEMBER_ID
        if (additionalInsuredList.isNotEmpty()) {
            currentId = additionalInsuredList.maxOf { it.id ?: LOWEST_ASSUMED_FAMILY_MEMBER_ID } + 1
        }
        val list: MutableList<Insurant> = ArrayList(10)
        for (mAdditionalInsured in additionalInsuredList) {
            list.add(Insurant().apply {
                id = mAdditionalInsured.id ?: currentId++
                insurantNumber = mAdditionalInsured.kvnr
                lastName = mAdditionalInsured.lastName
                firstName = mAdditionalInsured.firstName ?: "-"
                dateOfBirth = mAdditionalInsured.dateOfBirth?.let { NetworkCore.getHEKBackendDateOut(it) }
            })
        }
        storedFamilyMembers = list
    }

    private suspend fun saveFamilyMembersToBackend(coreUi: CoreUi, newMembers: List<Insurant>): Boolean {
        // Members without an insurant number or first name are not sent to the backend.
        val validMembers = newMembers.filter { it.insurantNumber != null && it.firstName != null }
        val addInsuredList: MutableList<AdditionalInsured> = ArrayList(10)
        for (mInsurant in validMembers) {
            addInsuredList.add(AdditionalInsured(mInsurant))
        }
        val baseresult = SecureStoreService.setAdditionalInsured(coreUi, getPrimaryKvNr()!!, addInsuredList)
        // On a null backend result the cache is left unchanged and false is returned.
        return if (baseresult != null) {
            storedFamilyMembers = newMembers
            true
        } else {
            false
        }
    }

    /**
     * Joins title supplement, prefixes and last name with single spaces. Without a title the
     * result starts with a space, e.g. prefix "P" and last name "L" give " P L".
     */
    override fun getInsurantFullLastName(): String {
            var fullLastName = ""
            if (getMasterData()?.addressData?.ttleSppl != null) {
                fullLastName = getMasterData()?.addressData?.ttleSppl!!
            }
            if (getMasterData()?.addressData?.prefx1 != null) {
                fullLastName += " ${getMasterData()?.addressData?.prefx1}"
            }
            if (getMasterData()?.addressData?.prefx2 != null) {
                fullLastName += " ${getMasterData()?.addressData?.prefx2}"
            }
            if (getMasterData()?.addressData?.lastname != null) {
                fullLastName += " ${getMasterData()?.addressData?.lastname}"
            }
            return fullLastName
        }

    /**
     * With no title the last-name part already starts with a space, so first name "F", prefix "P"
     * and last name "L" give "F  P L".
     */
    override fun getInsurantFullName(): String {
            var fullname = ""
            if (getMasterData()?.addressData?.firstname != null) {
                fullname = getMasterData()?.addressData?.firstname!!
            }
            fullname += " ${getInsurantFullLastName()}"
            return fullname
        }

    /**
     * If no member has this id, the unchanged list is still sent to the backend.
     */
    override suspend fun deleteFamilyMember(coreUi: CoreUi, insurantId: Long): Boolean {
        val newFamilyMembers = getFamilyMembers().filter { it.id != insurantId }
        return saveFamilyMembersToBackend(coreUi, newFamilyMembers)
    }

    override suspend fun updateOrAddFamilyMember(coreUi: CoreUi, insurant: Insurant): Boolean {
        // A new insurant gets the highest cached id plus one, e.g. ids 2 and 5 give 6, or
        // LOWEST_ASSUMED_FAMILY_MEMBER_ID + 1 when there are no members.
        if (insurant.id == NEW_INSURANT_DUMMY_ID) {
            insurant.id = getFamilyMembers().map { it.id }.maxOrNull() ?: LOWEST_ASSUMED_FAMILY_MEMBER_ID
            insurant.id = insurant.id + 1L
        }
        // Replaces the member with a matching id in place; if none matches, the insurant is
        // appended below.
        var newFamilyMembers = getFamilyMembers().map { if (it.id == insurant.id) insurant else it }.toMutableList()
        // add if not exists
        newFamilyMembers.find { it.id == insurant.id } ?: run {
            newFamilyMembers.add(insurant)
        }
        return saveFamilyMembersToBackend(coreUi, newFamilyMembers)
    }
}
