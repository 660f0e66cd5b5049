/*
 * Insurant repository for the basic tarif that reads and writes insurants directly in the local
 * Realm database. It reports itself as always initialized and has no master data. Its update only
 * triggers the inherited basic-to-smart migration. Family member edits go straight to the database
 * and report success without checking the outcome.
 */
package de.fendevia.serviceapp.data.repository.insurants

import de.fendevia.serviceapp.data.DatabaseRealm
import de.fendevia.serviceapp.data.model.Insurant
import de.fendevia.serviceapp.data.repository.RepositoryManager
import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterData

import java.util.Date

class InsurantRepositoryBasic : InsurantRepositoryBase() {
    override val isInitialized: Boolean
        get() = true

    override fun getPrimaryKvNr(): String? {
        return DatabaseRealm.getPrimaryInsurantNumber()
    }

    override fun getPrimaryInsurant(): Insurant? {
        return DatabaseRealm.primaryInsurant
    }

    override fun getFamilyMembers(): List<Insurant> {
        return DatabaseRealm.getInsurantFamilyMembers()
    }

    override fun getMasterData(): MasterData? {
        return null
    }

    @Throws(RepositoryManager.UpdateFailedException::class)
    override suspend fun update(coreUi: CoreUi) {
        this.doBasicToSmartMigrationIfNecessary(coreUi)
    }

    override fun clear() {}

    /**
     * Throws if there is no primary insurant; a null last name becomes an empty string.
     */
    override fun getInsurantFullLastName(): String = this.getPrimaryInsurant()!!.lastName ?: ""

    override fun getInsurantFullName(): String {
            val firstName: String? = this.getPrimaryInsurant()!!.firstName
            val lastName: String? = this.getPrimaryInsurant()!!.lastName

            // Both names must be non-blank, e.g. first name "Anna" with a blank last name yields
            // "", not "Anna".
            if (firstName.isNullOrBlank() || lastName.isNullOrBlank()) {
                return ""
            }

            return firstName + " " + lastName
        }

    /**
     * Removes the personal data and any pending migration rows.
     */
    fun deleteUserData() {
        DatabaseRealm.deletePersonalInformations()
        DatabaseRealm.deleteBasicToSmartMigrationData()
    }

    /**
     * Always returns true; the result of the database delete is not checked.
     */
    override suspend fun deleteFamilyMember(coreUi: CoreUi, insurantId: Long): Boolean {
        DatabaseRealm.deleteInsurant(insurantId)
        return true
    }

    override suspend fun updateOrAddFamilyMember(coreUi: CoreUi, insurant: Insurant): Boolean {
        // The id and primary flag are passed along, so one call serves both editing an existing
        // insurant and adding a new one.
        DatabaseRealm.updateOrCreateInsurant(
            insurant.id,
            insurant.insurantNumber,
            insurant.firstName,
            insurant.lastName,
            insurant.dateOfBirth,
            insurant.isPrimaryInsurant
        )
        return true
    }

    fun updatePrimaryInsurant(
        insurantNumber: String?, firstName: String?, lastName: String?, dateOfBirth: Date?
    ) {
        DatabaseRealm
            .updatePrimaryInsurant(insurantNumber, firstName, lastName, dateOfBirth)
    }
}
