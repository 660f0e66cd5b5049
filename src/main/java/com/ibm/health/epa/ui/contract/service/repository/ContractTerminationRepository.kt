/*
 * Forwards termination and withdrawal requests to the data source. Terminating also deletes the
 * account through the health engine when the type is Revocation.
 */
package com.ibm.health.epa.ui.contract.service.repository

import com.ibm.health.contract.HealthEngine
import com.ibm.health.contract.contractDeps
import com.ibm.health.epa.ui.contract.service.ContractTerminationDataSource
import com.ibm.health.epa.ui.contract.service.models.TerminationEntity
import com.ibm.health.epa.ui.contract.service.models.TerminationType
import com.ibm.health.epa.ui.contract.service.models.TerminationWithdrawalEntity

class ContractTerminationRepository(
    private val dataSource: ContractTerminationDataSource,
    private val healthEngine: HealthEngine = contractDeps.healthEngine
) {
    @Throws(TerminationUnsuccessfulException::class)
    suspend fun terminateContract(terminationEntity: TerminationEntity) {
        // The data source call runs first, so if it throws, the account is never deleted.
        dataSource.terminateContract(terminationEntity)
        // This is a case-sensitive string match against "Revocation". For example, "Withdrawal" or
        // "revocation" skips the account deletion.
        if (terminationEntity.type == TerminationType.Revocation.name) {
            healthEngine.deleteAccount()
        }
    }

    suspend fun withdrawTermination(terminationEntity: TerminationWithdrawalEntity) {
        dataSource.withdrawTermination(terminationEntity)
    }
}
