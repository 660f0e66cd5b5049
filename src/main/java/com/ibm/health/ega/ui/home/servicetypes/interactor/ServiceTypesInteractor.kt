/*
 * Passes the repository's list of embedded service entries straight through; the repository
 * defaults to a new ServiceTypesRepository when none is given.
 */
package com.ibm.health.ega.ui.home.servicetypes.interactor

import com.ibm.health.contract.EmbeddedServiceEntry
import com.ibm.health.ega.ui.home.servicetypes.repository.ServiceTypesRepository

import io.reactivex.Single

class ServiceTypesInteractor(
    private val repository: ServiceTypesRepository = ServiceTypesRepository()
) {
    fun getServiceTypes(): Single<List<EmbeddedServiceEntry>> {
        return repository.list()
    }
}
