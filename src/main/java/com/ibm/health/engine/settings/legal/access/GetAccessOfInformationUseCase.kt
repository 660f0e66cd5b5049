/*
 * Forwards a suspending request for accessed profile data information straight to the legal
 * module.
 */
package com.ibm.health.engine.settings.legal.access

import com.ibm.health.contract.LegalModule

class GetAccessOfInformationUseCase(private val legalModule: LegalModule) {
    suspend fun execute(): List<Int> {
        return legalModule.provideAccessedProfileDataInformation()
    }
}
