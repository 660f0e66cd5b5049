/*
 * Declares the source contract: a Single that emits the embedded service entries.
 */
package com.ibm.health.ega.ui.home.servicetypes.repository

import com.ibm.health.contract.EmbeddedServiceEntry

import io.reactivex.Single

interface ServiceTypeRepository {
    fun list(): Single<List<EmbeddedServiceEntry>>
}
