/*
 * Shared insurant lookup and a one-time basic-to-smart tarif migration for insurant repositories.
 * Lookups check the primary insurant first and fall back to the family member list, both supplied
 * by subclasses. The migration runs only for registered users whose migration flag is unset. On
 * the main dispatcher it moves local insurants into a migration table, clears personal data, and
 * uploads the migration rows to the secure store under the primary KVNR. Only a non-null response
 * deletes the migration data and sets the done flag, so a failure throws and leaves the flag unset
 * for a later call.
 */
package de.fendevia.serviceapp.data.repository.insurants

import de.fendevia.serviceapp.data.DatabaseRealm
import de.fendevia.serviceapp.data.model.Insurant
import de.fendevia.serviceapp.data.repository.RepositoryManager
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.modules.settings.InsuranceNumberCheckLogic
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.AdditionalInsured

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class InsurantRepositoryBase : InsurantRepository {
    @Deprecated("use #getPrimaryInsurant")
    override fun getInsurantById(insurantId: Long): Insurant? {
        // With no primary insurant the comparison is null == insurantId, which is false, so only
        // family members are searched.
        return if (this.getPrimaryInsurant()?.id == insurantId) {
            this.getPrimaryInsurant()
        } else {
            getFamilyMembers().firstOrNull { it.id == insurantId }
        }
    }

    override fun getInsurantByKvnr(kvnr: String?): Insurant? {
        // A null kvnr matches a primary insurant whose number is null. With a null kvnr and no
        // primary insurant the condition is true, so null is returned without searching family
        // members.
        return if (this.getPrimaryInsurant()?.insurantNumber == kvnr) {
            this.getPrimaryInsurant()
        } else {
            getFamilyMembers().firstOrNull { it.insurantNumber == kvnr }
        }
    }

    abstract val isInitialized: Boolean

    /**
     * && binds tighter than ||, so the result is true when a primary insurant with a non-blank
     * number exists, or when at least one family member exists.
     */
    override fun hasAnyInsurant(): Boolean {
        return this.getPrimaryInsurant() != null && !this.getPrimaryInsurant()
            ?.insurantNumber.isNullOrBlank() || getFamilyMembers().isNotEmpty()
    }

    /**
     * performs a one time migration from basic to smart tarif
     */
    @Throws(RepositoryManager.UpdateFailedException::class)
    suspend fun doBasicToSmartMigrationIfNecessary(coreUi: CoreUi?) {
        if (!Preferences.isRegistered
            || Preferences.isBasicToSmartDataMigrationDone
        ) {
            //either the user is not registered or the migration was already performed
            return
        }

        // Single-element array that carries the upload result out of the withContext block to the
        // cleanup and throw checks below.
        val isCallSuccess = booleanArrayOf(false)

        //real migration of data
        withContext(Dispatchers.Main) {
            //prepare basic repo to be clean
            this@InsurantRepositoryBase.prepareBasicRepoForMigration()

            val basicToSmartMigrationData: List<Insurant?>? =
                DatabaseRealm.getBasicToSmartMigrationData()

            // Having no leftover insurants counts as success, so the cleanup still runs and the
            // done flag is still set.
            if (basicToSmartMigrationData.isNullOrEmpty()) {
                isCallSuccess[0] = true
            } else {
                // Only insurants with both a number and a first name are sent. getPrimaryKvNr must
                // be non-null here, or !! throws.
                val response = SecureStoreService.setAdditionalInsured(
                    coreUi,
                    this@InsurantRepositoryBase.getPrimaryKvNr()!!,
                    basicToSmartMigrationData
                        .filter { insurant: Insurant? -> insurant!!.insurantNumber != null && insurant.firstName != null }
                        .map { insurant: Insurant? ->
                            AdditionalInsured(
                                insurant!!
                            )
                        })
                // Any non-null response counts as success; the response content is not inspected.
                isCallSuccess[0] = response != null
            }
        }

        //cleanup realm models
        if (isCallSuccess[0]) {
            // Cleanup runs only after success, so the migration table survives a failed upload.
            withContext(Dispatchers.Main) {
                DatabaseRealm.deleteBasicToSmartMigrationData()
                Preferences.isBasicToSmartDataMigrationDone = true
            }
        }

        if (!isCallSuccess[0]) {
            throw RepositoryManager.UpdateFailedException("Failed to migrate additional insurants")
        }
    }

    private fun prepareBasicRepoForMigration() {
        //move data in realm from 'insurants/family members' table to 'basic tarif migration' table
        DatabaseRealm.prepareBasicToSmartMigration()

        //remove masterdata from smart tarif
        DatabaseRealm.deletePersonalInformations()
    }

    companion object {
        const val NEW_INSURANT_DUMMY_ID: Long = -1

        const val LOWEST_ASSUMED_FAMILY_MEMBER_ID: Long = 2

        @JvmStatic
        fun isValidKvNr(kvnr: String?): Boolean {
            // A null number is invalid. Otherwise the number is valid when the format check
            // returns no error.
            return kvnr != null && InsuranceNumberCheckLogic.getInsuranceNumberFormatError(
                kvnr,
                false
            ) == null
        }
    }
}
